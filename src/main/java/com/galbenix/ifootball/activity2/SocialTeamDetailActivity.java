/*
 * Shows the details of one social team handed in through the Intent, and lets a logged-in user
 * apply to join it. onCreate reads the team before init finds the views. assignment then fills the
 * views, loads the logo, and wires the record and sign-up buttons. Tapping sign-up posts the
 * current player's id and position with the team id, and shows a blocking mask while the request
 * runs. The screen closes when the server reports success.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * @Description: 社会球队详情
 *
 */
public class SocialTeamDetailActivity extends BaseActivity {

	private static final String TAG = "SocialTeamDetailActivity";
	private SocialTeam mSocialTeam;
	private ImageButton backImgBt;
	private ImageButton chatImgBt;
	private CircleImageView logoImg; // 球队logo
	private TextView teamName,teamCreatedTime, teamCity, teamCaptain, teamPlayerNum, teamGameNumber; // 球队名字，创建时间，球队所在城市，球队队长,球队球员数量，比赛场数
	private ImageView teamRecord; // 球队成员
	private Button signUpNow; // 现在报名
	private TextView teamDesc; // 球队介绍
	/**
	 * Shared image loader, used here for the remote team logo.
	 */
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_lteam_detail);
		// The caller must supply a SocialTeam under "socialteam". It is read before init because
		// assignment uses it straight away.
		mSocialTeam = (SocialTeam) getIntent().getExtras().getSerializable("socialteam");
		init();
	}

	private void init() {
		backImgBt = (ImageButton) findViewById(R.id.back);
		chatImgBt = (ImageButton) findViewById(R.id.chat);
		logoImg = (CircleImageView) findViewById(R.id.logo);
		teamName = (TextView) findViewById(R.id.team_name);
		teamCreatedTime= (TextView) findViewById(R.id.tv_created_time);
		teamCity = (TextView) findViewById(R.id.tv_city);
		teamCaptain = (TextView) findViewById(R.id.tv_leader);
		teamPlayerNum = (TextView) findViewById(R.id.tv_player_num);
		teamGameNumber = (TextView) findViewById(R.id.tv_game_number);
		teamRecord = (ImageView) findViewById(R.id.iv_socialteam_record);
		teamDesc = (TextView) findViewById(R.id.tv_socialteam_desc);
		signUpNow = (Button) findViewById(R.id.btn_signin);
		// Sign-up is made non-clickable for logged-out users. The click handler also rechecks
		// login at tap time.
		if (!User.getCurrentUser().isLogin()) {
			signUpNow.setClickable(false);
		}

		assignment();

	}

	/*** 球队详情赋值 **/
	private void assignment() {
		backImgBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		teamName.setText(mSocialTeam.getName());
		// Keeps only the part of the creation timestamp before the first "T".
		teamCreatedTime.setText(mSocialTeam.getCreatedAt().split("T")[0]);
		teamCity.setText(mSocialTeam.getLocation());
		teamCaptain.setText(mSocialTeam.getCaptain());
		teamPlayerNum.setText(mSocialTeam.getNum());
		teamGameNumber.setText(mSocialTeam.getCount());
		// A null logo falls back to the bundled default team icon.
		if (mSocialTeam.getLogo() != null)
			aLiImageUtils.getAliImage(mSocialTeam.getLogo(), logoImg);
		else
			logoImg.setImageResource(R.drawable.icon_team_logo_default);


		teamRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record screen receives the same team object under the "info" key.
				Intent intent = new Intent(SocialTeamDetailActivity.this, SocialTeamRecorderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mSocialTeam);
				intent.putExtras(bundle);
				startActivity(intent);
        
			}
		});
		teamDesc.setText(mSocialTeam.getDesc());

		// 报名
		signUpNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (User.getCurrentUser().isLogin()) {// 已登录才提交
					postSignInfo(mSocialTeam, User.getCurrentUser().getmPlayer());
				} 
			}
		});
	}

	/*** 单击此处，post信息到服务器 **/
	private void postSignInfo(SocialTeam mSocialTeam, Player player) {
		String url = "http://203.0.113.1:1338/enrolled/signUp";
		// Form fields are the current user's player id and playing position plus this team's id.
		// The ids are sent as strings.
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("player", player.getId() + ""));
		nameValuePairs.add(new BasicNameValuePair("team", mSocialTeam.getId() + ""));
		nameValuePairs.add(new BasicNameValuePair("position", player.getPosition()));

		// The mask stays up until a response arrives or the request fails.
		MaskUtil.showMask(this);
		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs, new HttpHelper.OnSuccess() {
			@Override
			public void parseJson(String json) {
				// Bodies without the text "success" count as a failure.
				if (json.contains("success")) {
					// The mask is dismissed before parsing, so a malformed body cannot leave the
					// screen blocked.
					MaskUtil.dismiss();
					boolean isSuccess = false;
					try {
						// A body that mentions "success" but is not valid JSON, or has no boolean
						// "success" field, leaves isSuccess false and is reported as a failure.
						isSuccess = new JSONObject(json).getBoolean("success");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!isSuccess) {
						UIUtils.showToastSafe("修改失败，请重新操作");
					} else {
						UIUtils.showToastSafe("报名成功！");
						new Intent();
						// Result code 0 is returned to the screen that started this one, and then
						// the screen closes.
						setResult(0);
						finish();
					}
				} else {
					MaskUtil.dismiss();
					UIUtils.showToastSafe("修改失败，请重新操作");
				}
			}
		}, new HttpHelper.OnFailure() {
			@Override
			public void error(Exception e) {
				// Transport errors also dismiss the mask, as each response branch does, before the
				// failure toast is shown.
				MaskUtil.dismiss();
				UIUtils.showToastSafe("报名失败！");
			}
		});

	}

}
