/*
 * Shows the card list page: the constructor copies the match from CFiveFragment's static field, so
 * the parent must have set it before InitViewPager builds this page. When the view is created it
 * requests the card list for that match, parses the JSON into RedYellowList items, sorts them and
 * binds a new adapter to the list. Parse failures and request failures only log.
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
import com.galbenix.ifootball.adapter.RedYellowListAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.RedYellowList;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CFiveFragment_03 extends Fragment {

	PullToRefreshListView mPullToRefreshList;

	private List<RedYellowList> mRedYellowListData = new ArrayList<RedYellowList>();
	private RedYellowListAdapter mRedYellowListAdapter;
	private CampusMatch mCampusMatch;
	private static final String TAG = "CFiveFragment_03";

	public CFiveFragment_03() {
		// Captured once, so a later change to the static field does not change which match this
		// page requests.
		mCampusMatch = CFiveFragment.mCampusMatch;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page_five_03_c,
				container, false);
		// Found before the request so the success callback has a list to fill.
		mPullToRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list_YellowRed_List);
		getRedYellowListData();
		return view;
	}

	
	/**
	 * 获取网络数据
	 */
	private void getRedYellowListData() {
		String url = "http://203.0.113.10:1338/viewCampusCardList?match="
				+ mCampusMatch.getId();
		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {
					@Override
					public void parseJson(String json) {
						try {
							mRedYellowListData = GsonUtil.defaultGson().fromJson(
									json,
									new TypeToken<List<RedYellowList>>() {
									}.getType());
							// Gson returns null for an empty body; the list is then left without
							// an adapter.
							if (mRedYellowListData == null) {
								return;
							}

							Log.i("POINT", "mRedYellowListData = " + mRedYellowListData.size());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						// Sorted before the adapter is built, so the adapter receives the list in
						// its final order.
						Collections.sort(mRedYellowListData, comparator);
						mRedYellowListAdapter = new RedYellowListAdapter(
								mRedYellowListData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mRedYellowListAdapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						LogUtils.i(TAG, "mMatchDatas.size():" + e.getMessage());

					}
				});

	}

	/**
	 * Sorts in descending order by red count, with yellow as the tiebreak. Entries with a
	 * null red count go last, and a null yellow count counts as 0.
	 */
	Comparator comparator = new Comparator<RedYellowList>() {
		/**
		 * 
		 * 先比较红牌，如果相等，就再比较黄牌
		 * 
		 */

		@Override
		public int compare(RedYellowList mP1, RedYellowList mP2) {
			String a = mP1.getRed();
			String b = mP2.getRed();
			// Missing yellow counts become "0" so the tiebreak can always parse them.
			String a1 = mP1.getYellow() == null ? "0" : mP1.getYellow();
			String b1 = mP2.getYellow() == null ? "0" : mP2.getYellow();
			int flag;
			if (a!=null&&b!=null) {
				// Higher red count first, e.g. reds "2" and "1" give 1 - 2 = -1, so the 2-red
				// entry comes first.
				flag = Integer.parseInt(b) - Integer.parseInt(a);

				if (flag == 0) {
					// Only on equal reds, e.g. yellows "3" and "0" give 0 - 3 = -3, so 3 yellows
					// rank above 0.
					flag = Integer.parseInt(b1) - Integer.parseInt(a1);
				}
			} else if (a==null&&b!=null) {
				// Positive result moves the entry with no red count after the one that has one.
				flag = 1;
			} else if(a!=null&&b==null){
				flag = -1;
			} else {
				// Both reds null counts as equal, and yellow is not consulted.
				flag = 0;
			}
			return flag;
		}

	};
}
