/*
 * Shows one match and its games, taken as a serialized Match from the launching intent's "info"
 * extra. onCreate reads the match before initView and registEvent because both read the match
 * field. initView fills the header and the sign-up button from the match, then initGameRecord adds
 * one MatchRecordView row per game. The sign-up button sends a logged-in leader to ShakeActivity
 * for a result. On SIGNUP_SUCCESS, onActivityResult greys the button, and reLoadMatch fetches the
 * match again, replaces the match field and rebuilds the rows.
 */
package com.galbenix.ifootball.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.ui.MatchRecordView;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MyDateUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class MatchDetailActivity extends BaseActivity {

	private Match match;
	private LinearLayout ll_leader;
	private TextView match_name, tv_time, tv_num, tv_leader, teamNum;
	private Button btn_signin;
	private ImageButton back;
	private LinearLayout ll_match_record;
	private RelativeLayout rl_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);

		// getExtras() must not be null, and the caller must put a Match under "info". Every later
		// method reads this field.
		match = (Match) getIntent().getExtras().getSerializable("info");

		initView();
		registEvent();
	}

	private void initView() {
		btn_signin = (Button) findViewById(R.id.btn_signin);
		back = (ImageButton) findViewById(R.id.back);
		match_name = (TextView) findViewById(R.id.match_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_leader = (TextView) findViewById(R.id.tv_leader);
		ll_leader = (LinearLayout) findViewById(R.id.ll_leader);
		ll_match_record = (LinearLayout) findViewById(R.id.ll_match_record);
		tv_num = (TextView) findViewById(R.id.tv_num);
		teamNum = (TextView) findViewById(R.id.tv_total_team_count);
		rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);

		match_name.setText(match.name);
		try {
			// Shows the first ten characters of startTime, then characters five to nine of
			// endTime. Each string needs at least ten characters. A null field or a shorter string
			// throws into the catch, so the header fields after the failing one stay unset.
			tv_time.setText(match.startTime.substring(0, 10) + "到"
					+ match.endTime.substring(5, 10));
			tv_leader.setText(match.organizer);
			tv_num.setText(match.competitionSystem);
			teamNum.setText("共" + match.num + "支球队");
		} catch (Exception e) {
			LogUtils.e("match的时间\\组织者\\赛制\\报名数为null", "...");
		}
		
		LogUtils.i("match的status","nnnn1nn"+match.status);
		
		// If this user has already signed up, the button is always grey and disabled, whatever the
		// status. Otherwise the status string picks the header background and the button state.
		if (match.isSignup) {
			btn_signin.setEnabled(false);
			btn_signin.setBackgroundResource(R.drawable.btn_grey);
		} else {
			try {
				// Switching on a null String throws NullPointerException, which the catch turns
				// into a disabled grey button. A status other than the two cases leaves the button
				// as the layout defines it.
				switch (match.status) {
				case "closed":					
					LogUtils.i("match的status","nn2nnnn"+match.status);
					btn_signin.setEnabled(false);
					btn_signin.setText("报名结束");
					rl_bg.setBackgroundResource(R.drawable.bg_match_signup_header_closed);
					btn_signin.setBackgroundResource(R.drawable.btn_grey);
					break;
				case "recruiting":
					rl_bg.setBackgroundResource(R.drawable.bg_match_signup_header);
					LogUtils.i("match的status","nnn3nnn"+match.status);
					btn_signin.setText("立即报名");
					btn_signin.setEnabled(true);
					btn_signin.setBackgroundResource(R.drawable.btn_green);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				btn_signin.setEnabled(false);
				btn_signin.setBackgroundResource(R.drawable.btn_grey);
				LogUtils.i("match的status是null","nnn4nnn");
			}
		}
		initGameRecord();
	}
	private void initGameRecord() {
		// match.games must not be null; an empty list adds no rows. Rows are appended in list
		// order, so a caller that rebuilds the list must clear ll_match_record first, as
		// reLoadMatch does.
		if(match.games.size()!=0){
		
		for(final GameRecord record:match.games){
			MatchRecordView matchRecordView = new MatchRecordView(this);
			// The first ten characters of the converted time become the date and characters 11 to
			// 15 become the clock time. A result shorter than 16 characters throws here, outside
			// the try.
			matchRecordView.setDate(MyDateUtils.getNomalTime(record.startTime).substring(0, 10));
			matchRecordView.setTime(MyDateUtils.getNomalTime(record.startTime).substring(11, 16));
			matchRecordView.setTeam1(record.teamAName);
			matchRecordView.setTeam2(record.teamBName);
			// A null team name makes startsWith throw. The catch only logs, and the row is still
			// added with whatever text and listeners were set before the failure.
			try {
				// placeholder teams are not clickable and get a short display name
				if(!record.teamAName.startsWith("galbenixTP")){
					// record is final so the listener can read its teamA id. A click opens
					// TeamSignupDetailActivity with that id under "teamID".
					matchRecordView.getTeam1().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						
							UIUtils.showToastSafe("点击了"+ record.teamAName);
							Intent intent = new Intent(MatchDetailActivity.this,
									TeamSignupDetailActivity.class);
							intent.putExtra("teamID", record.teamA);
							UIUtils.startActivity(intent);
						}
					});
				}else
				{
					// Only the prefix is swapped, so "galbenixTP3" shows as "T3".
					matchRecordView.setTeam1(record.teamAName.replace("galbenixTP", "T"));
				}
				// Team B follows the same rule: a real team opens its sign-up detail with teamB,
				// and a placeholder only gets its shortened name.
				if(!record.teamBName.startsWith("galbenixTP")){
					matchRecordView.getTeam2().setOnClickListener(new View.OnClickListener() {
					@Override
						public void onClick(View v) {
						UIUtils.showToastSafe("点击了"+ record.teamBName);
						Intent intent = new Intent(MatchDetailActivity.this,
								TeamSignupDetailActivity.class);
						intent.putExtra("teamID", record.teamB);
						UIUtils.startActivity(intent);
					}
					});
				}else
				{
					matchRecordView.setTeam2(record.teamBName.replace("galbenixTP", "T"));
				}
			} catch (Exception e) {
				LogUtils.i("name=kong","ssss");
			}
			ll_match_record.addView(matchRecordView);
		}
		}
		
	}

	private void registEvent() {
		ll_leader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MatchDetailActivity.this,
						AlertDialog.THEME_HOLO_LIGHT)
						.setTitle("提示")
						.setMessage("是否确定要联系主办方？")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										LogUtils.i("当前用户的电话是：", ""+match.phone);
										// A null phone gives a toast instead. ACTION_DIAL only
										// opens the dialer with the number filled in and does not
										// place the call.
										if (match.phone==null) {
											UIUtils.showToastSafe("抱歉，主办方并没有留下联系方式");
										}else {
											Intent callIntent = new Intent(
													Intent.ACTION_DIAL);
											callIntent
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											callIntent.setData(Uri
													.parse("tel:" + match.phone));
											MatchDetailActivity.this
													.startActivity(callIntent);
										}

									}
								}).setNegativeButton(android.R.string.cancel, null)
						.create().show();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A user who is not logged in goes to LoginActivity with no result expected. A
				// logged-in non-leader only gets a toast. Only a leader reaches ShakeActivity,
				// with the match id and request code 0.
				if (!User.getCurrentUser().isLogin()) {
					startActivity(new Intent(MatchDetailActivity.this,
							LoginActivity.class));
				} else {
					if (!User.getCurrentUser().mPlayer.isLeader) {
						UIUtils.showToastSafe("您不是队长，只有队长才可以报名。");
					} else {
						Intent intent = new Intent(MatchDetailActivity.this,
								ShakeActivity.class);
						intent.putExtra("matchID", match.id);
						startActivityForResult(intent, 0);								
					}
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, not requestCode. SIGNUP_SUCCESS marks the local match as
		// signed up and greys the button before the server refresh completes.
		switch (resultCode) {
		case ShakeActivity.SIGNUP_SUCCESS:
			match.isSignup = true;
			btn_signin.setEnabled(false);
			btn_signin.setBackgroundResource(R.drawable.btn_grey);
			reLoadMatch();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the match with its games populated. On success the parsed result replaces the match
	 * field; if parsing throws, the old match is kept and its games are redrawn. The failure
	 * callback does nothing, so the current rows stay.
	 */
	private void reLoadMatch() {
		HttpHelper
		.getHttpHelper()
		.sendGet(
				"http://203.0.113.10:1338/viewMatch?populate=[games]&id="+ match.id,
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						LogUtils.i("摇一摇后刷新teamrecord的json",
								json);
						try {
							match = GsonUtil.defaultGson()
									.fromJson(
											json,
											Match.class);
						} catch (JsonSyntaxException e) {
							LogUtils.e("摇一摇json解析异常",
									e.getMessage());
						}
						// Clearing first keeps initGameRecord from appending copies of the rows
						// added in onCreate.
						ll_match_record.removeAllViews();
						initGameRecord();
					}
				},
				new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
					}
				});
	}
}
