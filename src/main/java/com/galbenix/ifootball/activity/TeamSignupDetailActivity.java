/*
 * Lists the players signed up for one team. onCreate reads the team id from the intent, looks up
 * the views, then sets the title and the back button. loadData then fetches the team with its
 * players populated and hands them, with the list view, to TeamSignupDetailAdapter.
 */
package com.galbenix.ifootball.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.TeamSignupDetailAdapter;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

public class TeamSignupDetailActivity extends BaseActivity {

	private TextView title;
	private ImageView leftTopBTN;
	private ImageView rightTopBTN;
	private PullToRefreshListView lv;
	//判断是哪个team报名，传过来
	private int teamID;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_signup_detail);
		// The extra is cast to Integer and unboxed into an int, so a missing "teamID" value throws
		// here.
		teamID = (Integer) this.getIntent().getExtras().get("teamID");
		// init assigns leftTopBTN and title, so it must run before registEvent receives them.
		init();
		registEvent(leftTopBTN, title);
		loadData();
	}

	private void init() {
		leftTopBTN = (ImageView) findViewById(R.id.iv_head);
		rightTopBTN = (ImageView) findViewById(R.id.iv_head_right);
		title = (TextView) findViewById(R.id.tv_title);
		lv = (PullToRefreshListView) findViewById(R.id.lv);
	}

	private void registEvent(ImageView leftTopBTN, TextView title) {
		title.setText("报名情况");
		leftTopBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData() {
		HttpHelper.getHttpHelper().sendGet(
				"http://203.0.113.10:1338/team?id=" + teamID + "&populate=[players]",
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						LogUtils.i("获取队员的json", json);
						Team team = GsonUtil.defaultGson().fromJson(json,
								Team.class);
						// A new adapter is created for each reply from the parsed players list.
						// The list view is passed to it as well as being given the adapter.
						TeamSignupDetailAdapter adapter = new TeamSignupDetailAdapter(
								team.players, lv);
						lv.setAdapter(adapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// Failure is only logged, and the list is left without an adapter.
						LogUtils.i("获取队员失败", e.getMessage());

					}
				});
	}

}
