/*
 * Shows the points table page: when its view is created it requests the scores of the match held
 * in CFiveFragment's static field, parses the JSON reply into MatchPoint items, sorts them and
 * sets a new adapter on the pull-to-refresh list. A failed request only logs, so the list stays
 * without an adapter.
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.TeamPointsOfMatchAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.MatchPoint;
import com.galbenix.ifootball.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CFiveFragment_01 extends Fragment {
	PullToRefreshListView mPullToRefreshList;

	/**
	 * Replaced by the parsed list on each successful reply.
	 */
	private List<MatchPoint> mMatchPointsData = new ArrayList<MatchPoint>();
	private TeamPointsOfMatchAdapter mTeamPointsAdapter;
	private CampusMatch mCampusMatch;
	private static final String TAG = "CFiveFragment_01";

	public CFiveFragment_01() {

	}

	public CFiveFragment_01(CampusMatch campusMatch) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page_five_01_c,
				container, false);
		mPullToRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list_matchpoint);
		// The list view is looked up first because the reply callback sets its adapter.
		getMatchPointData();
		return view;
	}

	private void getMatchPointData() {

		// The match id goes in as the match query parameter.
		String url = "http://203.0.113.10:1338/viewCampusScores?match="
				+ CFiveFragment.mCampusMatch.getId();
		// 获取网络数据
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("HTTP", "http failed!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// 解析Gson
				// A reply that is no list shows nothing, as a failed request.
				try {
					mMatchPointsData = GsonUtil.defaultGson().fromJson(
							arg0.result, new TypeToken<List<MatchPoint>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return;
				}
				// Gson returns null for an empty body, which is handled here as no data.
				if (mMatchPointsData == null) {
					return;
				}
				Log.i("POINT", "mMatchPointsData = " + mMatchPointsData.size());
				// Sorting happens before the adapter is built, so rows appear already ranked.
				Collections.sort(mMatchPointsData, comparator);
				mTeamPointsAdapter = new TeamPointsOfMatchAdapter(
						mMatchPointsData, mPullToRefreshList);
				mPullToRefreshList.setAdapter(mTeamPointsAdapter);

				Log.i("HTTP", arg0.result);

			}

		});
	}

	/**
	 * Sorts in descending order by scores and breaks ties by the difference of the two numbers in
	 * "a/b". Both are compared as numbers.
	 */
	Comparator<MatchPoint> comparator = new Comparator<MatchPoint>() {

		@Override
		public int compare(MatchPoint mP1, MatchPoint mP2) {
			String a = mP1.getScores();
			String b = mP2.getScores();

			// Reduces "a/b" to a - b, e.g. "7/3" gives 4; a value without a slash or with
			// non-numeric parts throws and the sort is abandoned.
			String a1 = "" + (Integer.parseInt(mP1.getWinOrlose().split("/")[0])-Integer.parseInt(mP1.getWinOrlose().split("/")[1]));
					String b1 = "" + (Integer.parseInt(mP2.getWinOrlose().split("/")[0])-Integer.parseInt(mP2.getWinOrlose().split("/")[1]));
					
			// b minus a puts higher scores first, e.g. scores 9 and 6 give 6 - 9 = -3, so the 9
			// entry comes first.
			int flag = Integer.parseInt(b) - Integer.parseInt(a);

			if (flag == 0) {
				// Equal scores fall back to the differences, e.g. 4 against 3 gives 3 - 4 = -1, so
				// the larger difference leads.
				flag = Integer.parseInt(b1) - Integer.parseInt(a1);
			}
			return flag;
		}

	};

}
