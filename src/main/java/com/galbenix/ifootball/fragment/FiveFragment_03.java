/*
 * Loads the card list for the current match and shows it in a pull-to-refresh list, most red cards
 * first. onCreateView sends a GET with the match id through HttpHelper. A successful reply is
 * parsed by Gson into RedYellowList items, sorted by comparator and shown through a new
 * RedYellowListAdapter. On failure only the exception message is logged, and the list keeps
 * whatever it already showed.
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
import com.galbenix.ifootball.adapter.RedYellowListAdapter;
import com.galbenix.ifootball.bean.RedYellowList;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 红牌榜
 * 
 */
public class FiveFragment_03 extends Fragment {

	private static final String TAG = "FiveFragment_03";
	private PullToRefreshListView mPullToRefreshList;
	private List<RedYellowList> mRedYellowListData = new ArrayList<RedYellowList>();
	private RedYellowListAdapter mRedYellowListAdapter;
	private SocialMatch mSocialMatch;

	/**
	 * This is the only constructor, so the match always comes from SocialMatchDetailActivity's
	 * static field. That field must be set before onCreateView uses its id.
	 */
	public FiveFragment_03() {
		mSocialMatch = SocialMatchDetailActivity.socialMatch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_page_five_03, container,
				false);
		mPullToRefreshList = (PullToRefreshListView) v
				.findViewById(R.id.list_YellowRed_List);
		// Called from onCreateView, so each new view sends a fresh request.
		getRedYellowListData();
		return v;

	}

	private void getRedYellowListData() {
		String url = "http://203.0.113.10:1338/viewCardList?match="
				+ mSocialMatch.getId();
		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						// A reply that is no list shows nothing, as a failed request.
						try {
							mRedYellowListData = GsonUtil.defaultGson().fromJson(json,
									new TypeToken<List<RedYellowList>>() {
									}.getType());
							if (mRedYellowListData == null) {
								return;
							}
							Log.i("POINT", "mRedYellowListData = "
									+ mRedYellowListData.size());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						// Reached only after a non-null list parsed without a syntax error.
						Collections.sort(mRedYellowListData, comparator);
						// A new adapter replaces any earlier one on each success.
						mRedYellowListAdapter = new RedYellowListAdapter(
								mRedYellowListData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mRedYellowListAdapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// Only the exception message is logged; the list is left unchanged.
						LogUtils.i(TAG, "mMatchDatas.size():" + e.getMessage());
					}
				});
	}

	/**
	 * Sorts red-card counts from highest to lowest as numbers, then yellow counts the same way.
	 * Entries with a null red count sort after the others, and two nulls count as equal. A null
	 * yellow count counts as 0.
	 */
	Comparator comparator = new Comparator<RedYellowList>() {
		// Counts arrive as strings, so a non-numeric value makes parseInt throw during the sort.
		// Example: red 2, yellow 1 against red 2, yellow 3 gives 2-2 = 0, then 3-1 = 2, so the
		// second entry sorts first.
		public int compare(RedYellowList mP1, RedYellowList mP2) {

			String a = mP1.getRed();
			String b = mP2.getRed();
			String a1 = mP1.getYellow() == null ? "0" : mP1.getYellow();
			String b1 = mP2.getYellow() == null ? "0" : mP2.getYellow();

			// Stays 0 when both red counts are null, so their yellow counts are never compared.
			int flag = 0;
			if (a != null && b != null) {
				flag = Integer.parseInt(b) - Integer.parseInt(a);
				if (flag == 0) {
					flag = Integer.parseInt(b1) - Integer.parseInt(a1);
				}
			} else if (a == null && b != null) {
				// A positive result places mP1, which has no red count, after mP2.
				flag = 1;
			} else if (a != null && b == null) {
				flag = -1;
			}

			return flag;
		}
	};
}
