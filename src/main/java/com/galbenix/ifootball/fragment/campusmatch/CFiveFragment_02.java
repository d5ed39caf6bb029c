/*
 * Shows the top-scorer page: when its view is created it asks HttpHelper for the goal list of the
 * match in CFiveFragment's static field. The success callback parses the raw JSON body into
 * ShooterList items, sorts them with most goals first and binds a new adapter to the list. A
 * failure only logs the exception message.
 */
package com.galbenix.ifootball.fragment.campusmatch;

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
import com.galbenix.ifootball.adapter.ShooterListAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.ShooterList;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CFiveFragment_02 extends Fragment {

	PullToRefreshListView mPullToRefreshList;
	private List<ShooterList> mShooterListData = new ArrayList<ShooterList>();
	private ShooterListAdapter mShooterListAdapter;
	private CampusMatch mCampusMatch;
	private static final String TAG = "CFiveFragment_02";

	public CFiveFragment_02() {

	}

	public CFiveFragment_02(SocialMatch socialMatch) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page_five_02_c,
				container, false);
		// Must be found before the request starts, since the success callback sets this list's
		// adapter.
		mPullToRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list_shooter);
		getShooterListData();
		return view;
	}

	private void getShooterListData() {

		// Final so the anonymous callback can log it.
		final String url = "http://203.0.113.10:1338/viewCampusGoalList?match="
				+ CFiveFragment.mCampusMatch.getId();
		// HttpHelper takes one callback for the raw body and one for the exception on failure.
		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {
					@Override
					public void parseJson(String json) {
						// A reply that is no list shows nothing, as a failed request.
						try {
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
						// Runs only when parsing produced a non-null list, as both other outcomes
						// return inside the try.
						Collections.sort(mShooterListData, comparator);
						mShooterListAdapter = new ShooterListAdapter(
								mShooterListData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mShooterListAdapter);
					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						LogUtils.i(TAG, "mMatchDatas.size():" + e.getMessage());

					}
				});
	}

	/**
	 * Sorts in descending order by goals. The tie branch repeats the
	 * same comparison, so equal goals keep their input order, since the sort is stable.
	 */
	Comparator comparator = new Comparator<ShooterList>() {

		@Override
		public int compare(ShooterList mSL1, ShooterList mSL2) {
			Integer a = mSL1.getGoal();
			Integer b = mSL2.getGoal();
			// Reversed compareTo gives descending order, e.g. goals 5 and 3 give 3 compared with
			// 5, a negative result, so the 5-goal scorer comes first.
			int flag = b.compareTo(a);

			if (flag == 0) {
				flag = b.compareTo(a);
			}
			return flag;
		}

	};
}
