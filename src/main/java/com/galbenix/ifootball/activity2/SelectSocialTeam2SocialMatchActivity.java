/*
 * Lets the current user pick one of their social teams for a social match and forwards the team
 * and match to the player-selection screen. init reads the SocialMatch extra, binds the views,
 * starts an asynchronous GET for the teams the user leads and wires the next-step click. On
 * success the JSON list replaces mSocialTeamData and a new SocialTeamSelectedAdapter is set on the
 * list. On click the adapter's current team, or the team set through setSelectedTeam while the
 * list is empty, is put in a Bundle for SelectPlayer2SocialTeamActivity.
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
import com.galbenix.ifootball.adapter.SocialTeamSelectedAdapter;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择社会队伍
 */
public class SelectSocialTeam2SocialMatchActivity extends BaseActivity {
	private static final String TAG = "SelectSocialTeam2SocialMatchActivity";
	private TextView tv, titleTv, areaTv;
	private Button backBtn;
	private PullToRefreshListView mPullToRefreshList;
	/**
	 * Starts empty, so a click before the response skips the still-null adapter.
	 */
	private List<SocialTeam> mSocialTeamData = new ArrayList<>();
	private SocialTeamSelectedAdapter mSocialTeamSelectedAdapter;
	private SocialTeam mselectedTeam;
	private SocialMatch mSocialMatch;
	private int teamNumAmand, teamNumSelected;

	/**
	 * Sets the team the next-step click uses when the list is empty. When the list has data, the
	 * click overwrites it with the adapter's choice.
	 */
	public void setSelectedTeam(SocialTeam team) {
		this.mselectedTeam = team;
	}

	public SocialTeam getSelectedTeam() {
		return mselectedTeam;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_selectsocialteam2_socialmatch);
		init();

	}

	private void init() {
		// The intent must carry a SocialMatch under "SocialMatch". The text of its competition
		// system before the first "人" must parse as an integer, for example "7人制" gives 7, or
		// parseInt throws.
		mSocialMatch = (SocialMatch) getIntent().getExtras().getSerializable(
				"SocialMatch");
		/*************************获取赛事所需队伍数 **************************/
		teamNumAmand = Integer.parseInt(mSocialMatch.getCompetitionSystem()
				.split("人")[0]);

		backBtn = (Button) findViewById(R.id.iv_back);
		areaTv = (TextView) findViewById(R.id.tv_area);
		titleTv = (TextView) findViewById(R.id.tv_title);
		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_mysocialTeam);

		/************************* 获取数据、适配 *******************************/
		getMySocialTeamData();

		/************************* 逻辑事件控制 *******************************/
		controlEvent();
	}

	/**
	 * 获取社会球队列表
	 */
	private List<SocialTeam> getMySocialTeamData() {
		// Filters teams by the current user's player value, not by username as the campus screen
		// does, and asks for players to be populated so the next screen needs no further request.
		Log.i("SelectSocialTeam2SocialMatchActivity", "getMySocialTeamData");
		// 拼装请求连接
		final String url = "http://203.0.113.10:1338" + "/team?leader="
				+ User.getCurrentUser().getPlayer() + "&populate=[players]";
		LogUtils.i("SelectSocialTeam2SocialMatchActivity", "socialTeamURL=" + url);
		Log.i("USER", User.getCurrentUser().getPlayer() + "");
		final HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("HTTP", "http failed!");
						// On failure the list stays empty, so next-step only forwards a team set
						// through setSelectedTeam, or else shows the choose-a-team toast.
						Toast.makeText(SelectSocialTeam2SocialMatchActivity.this,
								"获取球队失败，网络错误", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// //////////////将获取JSON数据转换为相应实体类型///////////
						Log.i("USER", url);
						
						// Each success replaces both the list and the adapter, so the click reads
						// from the newest adapter.
						mSocialTeamData = GsonUtil.defaultGson().fromJson(
								responseInfo.result,
								new TypeToken<List<SocialTeam>>() {
								}.getType());
						Log.i("TEAM", "mSocialTeamData = "+mSocialTeamData.toString());
						mSocialTeamSelectedAdapter = new SocialTeamSelectedAdapter(
								mSocialTeamData, mPullToRefreshList);
						mPullToRefreshList
								.setAdapter(mSocialTeamSelectedAdapter);
						
						
					}
				});

		return null;
	}

	private void controlEvent() {
		titleTv.setText("选择球队");
		areaTv.setText("下一步");
		areaTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With data loaded, the adapter's current team overrides any value set earlier.
				// With no data, the field keeps what it had.
				if (mSocialTeamData.size() > 0) {
					mselectedTeam = mSocialTeamSelectedAdapter
							.getCurrentTeam();
				}
				if (mselectedTeam != null) {
					Intent intent = new Intent(
							SelectSocialTeam2SocialMatchActivity.this,
							SelectPlayer2SocialTeamActivity.class);
					Bundle bundle = new Bundle();
					// These keys must match the ones SelectPlayer2SocialTeamActivity reads.
					bundle.putSerializable("SocialTeam", mselectedTeam);
					bundle.putSerializable("SocialMatch", mSocialMatch);
					intent.putExtras(bundle);
					UIUtils.startActivity(intent);
				} else {
					Toast.makeText(SelectSocialTeam2SocialMatchActivity.this,
							"请选择一支球队", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
