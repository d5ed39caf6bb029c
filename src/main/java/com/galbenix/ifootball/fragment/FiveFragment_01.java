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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.adapter.TeamPointsOfMatchAdapter;
import com.galbenix.ifootball.bean.MatchPoint;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 积分榜
 * 
 */
public class FiveFragment_01 extends Fragment {

	private static final String TAG = "FiveFragment_01";
	private PullToRefreshListView mPullToRefreshList;
	private List<MatchPoint> mMatchPointsData = new ArrayList<MatchPoint>();
	private TeamPointsOfMatchAdapter mTeamPointsAdapter;
	private SocialMatch mSocialMatch;

	public FiveFragment_01() {
		mSocialMatch = SocialMatchDetailActivity.socialMatch;
	}

	public FiveFragment_01(SocialMatch socialMatch) {
		this.mSocialMatch = socialMatch;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_page_five_01, container,
				false);
		mPullToRefreshList = (PullToRefreshListView) v
				.findViewById(R.id.list_matchpoint);
		getMatchPointData();
		return v;

	}

	private void getMatchPointData() {
		String url = "http://203.0.113.10:1338/viewScores?match="
				+ mSocialMatch.getId();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					public void onFailure(HttpException arg0, String arg1) {
						// A failed request only logs, so the list keeps no adapter and shows
						// nothing.
						Log.i("HTTP", "http failed!");
					}

					public void onSuccess(ResponseInfo<String> arg0) {
						// The parsed list replaces the initial empty list; the callback then sorts
						// it and sets a new adapter on every successful response. A reply that is
						// no list shows nothing, as a failed request.
						try {
							mMatchPointsData = GsonUtil.defaultGson().fromJson(arg0.result,
											new TypeToken<List<MatchPoint>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						if (mMatchPointsData == null) {
							return;
						}
						Log.i("POINT", "mMatchPointsData = "
								+ mMatchPointsData.size());
						Collections.sort(mMatchPointsData, comparator);
						mTeamPointsAdapter = new TeamPointsOfMatchAdapter(
								mMatchPointsData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mTeamPointsAdapter);
						Log.i("HTTP", arg0.result);

					}

				});

	}

	/**
	 * Sorts from highest to lowest by score as a number. A tie falls back to win-minus-loss, as a
	 * number.
	 */
	Comparator comparator = new Comparator<MatchPoint>() {
		public int compare(MatchPoint mP1, MatchPoint mP2) {

			String a = mP1.getScores();
			String b = mP2.getScores();

			// getWinOrlose must be in "wins/losses" form with integers on both sides; "5/2" gives
			// 3. Any other form throws while sorting.
			Integer a1 = (Integer.parseInt(mP1.getWinOrlose().split("/")[0]) - Integer
					.parseInt(mP1.getWinOrlose().split("/")[1]));
			Integer b1 = (Integer.parseInt(mP2.getWinOrlose().split("/")[0]) - Integer
					.parseInt(mP2.getWinOrlose().split("/")[1]));

			int flag = Integer.parseInt(b) - Integer.parseInt(a);

			if (flag == 0) {
				flag = b1.compareTo(a1);
			}

			return flag;
		}
	};

}
