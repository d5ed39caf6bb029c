/*
 * Lets the current user pick one of the campus teams they lead for a campus match, then hands the
 * team and match on to the player-selection screen. onCreate runs init, which reads the
 * CampusMatch extra, binds the views, starts an asynchronous GET for the user's teams and then
 * wires the buttons. When the response arrives, the JSON list replaces mCampusTeamData and a new
 * CampusTeamSelectedAdapter is attached to the list. The "下一步" click asks that adapter for its
 * current team and sends team and match in a Bundle to SelectPlayer2CampusTeamActivity.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.CampusTeamSelectedAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择校园队伍
 */
public class SelectCampusTeam2CampusMatchActivity extends BaseActivity {
	private static final String TAG = "SelectCampusTeam2CampusMatchActivity";
	private TextView tv, titleTv, areaTv;
	private Button backBtn;
	private PullToRefreshListView mPullToRefreshList;
	/**
	 * Starts empty, so a next-step click made before the response arrives sees size 0 and skips
	 * the adapter, which is still null at that point.
	 */
	private List<CampusTeam> mCampusTeamData = new ArrayList<>();
	private CampusTeamSelectedAdapter mCampusTeamSelectedAdapter;
	/**
	 * Stays null until a click happens while the list has data, so an early or empty-list click
	 * ends in the "请选择一支球队" toast.
	 */
	private CampusTeam mselectedTeam;
	private CampusMatch mCampusMatch;
	private int teamNumAmand, teamNumSelected;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_selectcampusteam2_campusmatch);
		init();

	}

	private void init() {
		// The launching intent must carry a CampusMatch under "CampusMatchCOne". The text of its
		// competition system before the first "人" must be a plain integer: "5人制" gives 5, and any
		// other prefix makes parseInt throw NumberFormatException.
		mCampusMatch = (CampusMatch) getIntent().getExtras().getSerializable(
				"CampusMatchCOne");
		/*************************获取赛事所需队伍数 **************************/
		teamNumAmand = Integer.parseInt(mCampusMatch.getCompetitionSystem()
				.split("人")[0]);

		backBtn = (Button) findViewById(R.id.iv_back);
		areaTv = (TextView) findViewById(R.id.tv_area);
		titleTv = (TextView) findViewById(R.id.tv_title);
		// The views must be found here, before getMyCampusTeamData and controlEvent run, because
		// both of them use these fields.
		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_campusTeam);

		/************************* 获取数据、适配 *******************************/
		getMyCampusTeamData();

		/************************* 逻辑事件控制 *******************************/
		controlEvent();
	}

	private void controlEvent() {
		titleTv.setText("选择球队");
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		areaTv.setText("下一步");
		areaTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty list the adapter is not consulted, either because no response has
				// arrived or because the server returned no teams, and mselectedTeam keeps its
				// previous value.
				if (mCampusTeamData.size() > 0) {
					mselectedTeam = mCampusTeamSelectedAdapter.getCurrentTeam();
				}
				if (mselectedTeam != null) {
					Toast.makeText(SelectCampusTeam2CampusMatchActivity.this,
							"选择成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(
							SelectCampusTeam2CampusMatchActivity.this,
							SelectPlayer2CampusTeamActivity.class);
					Bundle bundle = new Bundle();
					// These keys must match the ones SelectPlayer2CampusTeamActivity reads in its
					// init.
					bundle.putSerializable("CampusTeam", mselectedTeam);
					bundle.putSerializable("CampusMatch", mCampusMatch);
					intent.putExtras(bundle);
					UIUtils.startActivity(intent);
				} else {
					Toast.makeText(SelectCampusTeam2CampusMatchActivity.this,
							"请选择一支球队", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Queries by the current user's username and asks the server to populate each team's players,
	 * so the next screen can list them from the team object without another request.
	 */
	private void getMyCampusTeamData() {
		Log.i(TAG, "getMyCampusTeamData");
		// 拼装请求连接
		final String url = "http://203.0.113.10:1338"
				+ "/viewCampusTeam?leader="
				+ User.getCurrentUser().getUsername() + "&populate=[players]";
		LogUtils.i(TAG, "socialTeamURL=" + url);

		final HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("HTTP", "http failed!");
						// On failure the list stays empty, so next-step can only show the
						// choose-a-team toast.
						Toast.makeText(SelectCampusTeam2CampusMatchActivity.this,
								"获取球队失败，网络错误", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// //////////////将获取JSON数据转换为相应实体类型///////////
						Log.i("USER", url);
						// Each success replaces both the list and the adapter, so the click
						// handler always reads the team from the newest adapter.
						mCampusTeamData = GsonUtil.defaultGson().fromJson(
								responseInfo.result,
								new TypeToken<List<CampusTeam>>() {
								}.getType());
						mCampusTeamSelectedAdapter = new CampusTeamSelectedAdapter(
								mCampusTeamData, mPullToRefreshList);
						mPullToRefreshList
								.setAdapter(mCampusTeamSelectedAdapter);
					}
				});

	}

}
