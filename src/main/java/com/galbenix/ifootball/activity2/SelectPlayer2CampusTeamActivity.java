/*
 * Second step of a campus-match sign-up: shows the players of the team chosen on the previous
 * screen and posts the checked ones to the server. init reads the CampusMatch and CampusTeam
 * extras, binds the views and fills the list from the team's own player list. controlEvent hides
 * the top-right text and makes the submit button collect the ids of the players flagged selected.
 * submitInfo posts the match id, team id and id list, shows a mask until the reply comes, and
 * closes the screen only when the JSON "success" field is true.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.MyTeamPlayerAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPlayer2CampusTeamActivity extends BaseActivity{
	private static final String TAG = "SelectPlayer2CampusTeamActivity";
	private PullToRefreshListView mPullToRefreshList;
	private MyTeamPlayerAdapter mMyTeamPlayerAdapter;
	/**
	 * Replaced by the team's own list in getMyCampusTeamPlayerData, so the adapter and the submit
	 * loop work on the same list object.
	 */
	private List<Player> mPlayerData = new ArrayList<>();
	private TextView titleTv, matchName, matchTime, needNum, selectNum;
	private Button backBtn, submit;
	private CampusTeam mselectedTeam;
	private CampusMatch mCampusMatch;
	private TextView areaTv;
	private CircleImageView matchLogo;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_selectplayer_2_campusteam);
		init();
		controlEvent();
	}
	private void init() {
		// The keys match the ones put by SelectCampusTeam2CampusMatchActivity.
		mCampusMatch = (CampusMatch) getIntent().getExtras().getSerializable("CampusMatch");
		mselectedTeam = (CampusTeam) getIntent().getExtras().getSerializable("CampusTeam");
		backBtn = (Button) findViewById(R.id.iv_back);	
		areaTv = (TextView) findViewById(R.id.tv_area);
		titleTv = (TextView) findViewById(R.id.tv_title);	
		matchLogo = (CircleImageView) findViewById(R.id.matchLogo);	
		matchName = (TextView) findViewById(R.id.matchName);	
		matchTime = (TextView) findViewById(R.id.matchTime);
		needNum = (TextView) findViewById(R.id.needNum);	
		selectNum = (TextView) findViewById(R.id.selectNum);
		submit = (Button) findViewById(R.id.submit);
		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_myTeamPlayer);
		getMyCampusTeamPlayerData();

	}
	/**
	 * 获取球员信息
	 */
	private List<Player> getMyCampusTeamPlayerData() {
		// Players come from the populated team sent by the previous screen. The same reference
		// goes to the adapter, whose flags the submit loop reads through isSelected.
		mPlayerData = mselectedTeam.getPlayers();
		mMyTeamPlayerAdapter = new MyTeamPlayerAdapter(
				mPlayerData, mPullToRefreshList);
		Log.i("PLAYER", mPlayerData.toString());
		mPullToRefreshList
		.setAdapter(mMyTeamPlayerAdapter);
		return null;
		
	}
	private void controlEvent() {
		titleTv.setText("选择队员");
		areaTv.setVisibility(View.INVISIBLE);
		submit.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				ArrayList<Integer> selectPlayerIds = new ArrayList<Integer>();
				// With no players nothing is sent. With players but none selected, an empty id
				// list is still submitted.
				if (mPlayerData.size()>0) {
					// Example: players with ids 3, 7 and 9, where 3 and 9 are selected, give [3,
					// 9].
					for(int i = 0 ; i < mPlayerData.size(); i++){
						if (mPlayerData.get(i).isSelected())
							selectPlayerIds.add(mPlayerData.get(i).getId());
					}

					submitInfo(selectPlayerIds, mCampusMatch, mselectedTeam);
				}
			}
		});
	}
	
	private void submitInfo(ArrayList<Integer> selectPlayerIds,CampusMatch mCampusMatch , CampusTeam mTeam) {
		String url = "http://203.0.113.10:1338"+"/campusMatch/signUp";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("match", mCampusMatch.getId()));
		nameValuePairs.add(new BasicNameValuePair("team", mTeam.getId()));
		// ArrayList's toString sends bracketed, comma-separated text such as "[3, 9]", and an
		// empty selection sends "[]".
		nameValuePairs.add(new BasicNameValuePair("playerIds", selectPlayerIds+""));
		// The mask goes up before the request, and each success and failure branch below dismisses
		// it.
		MaskUtil.showMask(this);
		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs, new HttpHelper.OnSuccess() {
			@Override
			public void parseJson(String json) {
				// A substring check runs first, and a body without "success" anywhere counts as
				// failure without parsing. If the body contains the word but is not valid JSON or
				// has no boolean success field, the caught exception leaves isSuccess false.
				if (json.contains("success")) {
					MaskUtil.dismiss();
					boolean isSuccess = false;
					try {
						JSONObject obj = new JSONObject(json);
						isSuccess = obj.getBoolean("success");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (!isSuccess) {
						UIUtils.showToastSafe("信息提交失败，请重新操作");
					} else {
						UIUtils.showToastSafe("信息已提交，请等待审核！");
						// Only a confirmed success closes the screen. Every failure keeps it open
						// so the user can submit again.
						finish();
					}
				} else {
					MaskUtil.dismiss();
					UIUtils.showToastSafe("信息提交失败，请重新操作");
				}


			}
		}, new HttpHelper.OnFailure() {
			@Override
			public void error(Exception e) {
				MaskUtil.dismiss();
				UIUtils.showToastSafe("信息提交失败，请重新操作");
			}
		});
	}
}
