/*
 * Loads the scorer list for the current match and shows it, most goals first, in a pull-to-refresh
 * list. Each onCreateView sends a GET with the match id through HttpHelper. On success the JSON
 * array is parsed with Gson into ShooterList items, sorted by comparator and handed to a new
 * ShooterListAdapter bound to the list. A failed request only logs its message and leaves the list
 * as it was.
 */
package com.galbenix.ifootball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.adapter.ShooterListAdapter;
import com.galbenix.ifootball.bean.ShooterList;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 射手榜
 * 
 */
public class FiveFragment_02 extends Fragment {

	private static final String TAG = "FiveFragment_02";
	private PullToRefreshListView mPullToRefreshList;
	private List<ShooterList> mShooterListData = new ArrayList<ShooterList>();
	private ShooterListAdapter mShooterListAdapter;
	private SocialMatch mSocialMatch;

	/**
	 * Takes the match from SocialMatchDetailActivity's static field, which must be non-null by
	 * onCreateView, where its id builds the request URL.
	 */
	public FiveFragment_02() {
		mSocialMatch = SocialMatchDetailActivity.socialMatch;
	}

	public FiveFragment_02(SocialMatch socialMatch) {
		this.mSocialMatch = socialMatch;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_page_five_02, container,
				false);
		mPullToRefreshList = (PullToRefreshListView) v
				.findViewById(R.id.list_shooter);
		// Called from onCreateView, so each new view sends a fresh request.
		getShooterListData();
		return v;

	}

	private void getShooterListData() {
		String url = "http://203.0.113.10:1338/viewGoalList?match="
				+ mSocialMatch.getId();

		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						// A reply that is no list shows nothing, as a failed request.
						try {

							// The parsed list replaces the field and drops the initial empty list.
							mShooterListData = GsonUtil.defaultGson().fromJson(
									json,
									new TypeToken<List<ShooterList>>() {
									}.getType());
							if (mShooterListData == null) {
								return;
							}
							Log.i("SHOOT", "mShooterListData ="
									+ mShooterListData.toString());
							Log.i("SHOOT", "url =" + url);

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						// Reached only after a non-null list parsed without a syntax error.
						Collections.sort(mShooterListData, comparator);
						// A new adapter is made on each success rather than refreshing an earlier
						// one.
						mShooterListAdapter = new ShooterListAdapter(
								mShooterListData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mShooterListAdapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// Only the exception message is logged; nothing is shown on screen.
						LogUtils.i(TAG, "mMatchDatas.size():" + e.getMessage());
					}
				});

	}

	/**
	 * Sorts goals from highest to lowest. The tie-break compares
	 * the same values again, so ties keep their order, because Collections.sort is stable.
	 */
	Comparator comparator = new Comparator<ShooterList>() {
		// getGoal returns an Integer, so a null goal makes compareTo throw during the sort. Goals
		// 3, 7 and 5 come out as 7, 5, 3.
		public int compare(ShooterList mSL1, ShooterList mSL2) {

			Integer a = mSL1.getGoal();
			Integer b = mSL2.getGoal();

			int flag = b.compareTo(a);

			if (flag == 0) {
				flag = b.compareTo(a);
			}

			return flag;
		}
	};
}
