/*
 * Shows one team passed in as a serialized Team and lets the user contact its captain, sign up to
 * join it or open its match record. onCreate reads the team, then initView fills the text views
 * and registEvent attaches the click listeners and sets the sign-up button's colour and enabled
 * state. Signing up needs a logged-in user. After a confirm dialog, a form POST creates an
 * enrollment with status "draft", and a reply containing the expected fields greys out the button
 * and sets RESULT_OK. getEntryNumber can replace the shown game count with a value fetched from
 * the server. onActivityResult reopens the sign-up dialog whenever a started activity returns
 * RESULT_OK.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MyDateUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示队伍的详细信息，可联系队长、报名加入队伍、查看队伍战绩
 */
public class TeamDetailActivity extends BaseActivity {

	private Team team;
	private ImageButton back;
	private ImageButton chat;
	private Button btn_signin;
	private TextView team_name;
	private TextView tv_created_time;
	private TextView tv_city;
	private TextView tv_leader;
	private TextView tv_player_num;
	private TextView tv_game_number;
	private TextView tv_desc;
	private ImageView iv_team_record;

	private ImageView logo;

	private LinearLayout ll_leader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_detail);
		// The extra "info" must hold a Team. A missing bundle or a different type throws here,
		// before any view is set up.
		team = (Team) getIntent().getExtras().getSerializable("info");
		initView();
		registEvent();
	
	}

	/**
	 * 获取参赛数
	 */
	private void getEntryNumber() {
		// The team id goes into the query string. The reply is expected to be a JSON array whose
		// first object has "count", so [{"count":4}] shows 4.
		String url = "http://203.0.113.1:1338/viewGameRecordByTeam?team="+team.id;
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {

			@Override
			public void parseJson(String json) {
				LogUtils.i("获取参赛数", json);
				int count = 0;
				try {
					JSONArray jsonArray = new JSONArray(json);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					count = jsonObject.getInt("count");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On a parse error count stays 0, and 0 is still written to the team and to the
				// view.
				team.entryNum=count;
				tv_game_number.setText(count+"");
			}

		}, new HttpHelper.OnGetFailure() {

			@Override
			public void error(Exception e) {
				LogUtils.i("获取参赛数失败", e.getMessage());
			}
		});
	}

	private void initView() {
		
		this.back = (ImageButton) findViewById(R.id.back);
		this.chat = (ImageButton) findViewById(R.id.chat);
		this.logo = (ImageView) findViewById(R.id.logo);
		this.team_name = (TextView) findViewById(R.id.team_name);
		this.tv_created_time = (TextView) findViewById(R.id.tv_created_time);
		this.tv_city = (TextView) findViewById(R.id.tv_city);
		this.tv_leader = (TextView) findViewById(R.id.tv_leader);
		this.tv_player_num = (TextView) findViewById(R.id.tv_player_num);
		this.tv_game_number = (TextView) findViewById(R.id.tv_game_number);
		this.iv_team_record=(ImageView) findViewById(R.id.iv_team_record);
		this.tv_desc = (TextView) findViewById(R.id.tv_desc);
		this.btn_signin = (Button) findViewById(R.id.btn_signin);// 报名按钮
		this.ll_leader = (LinearLayout) findViewById(R.id.ll_leader);// 联系队长

		// 设置信息
		
		Date created = MyDateUtils.strToDate(team.createdAt.substring(0, 19).replace(
				'T', ' '));
		// created comes from the first 19 characters of createdAt with 'T' replaced by a space, so
		// a shorter createdAt throws in substring. 28800000 ms is 8 × 3600 × 1000.
		Date createdLocal = new Date(created.getTime() + 28800000);// 创建时间，加8小时转为东八区

		String time = MyDateUtils.dateToStr(createdLocal);
		team_name.setText(team.name);// 队名
		tv_created_time.setText(time);// 创建时间
		tv_city.setText(team.location);// 城市
		tv_leader.setText(team.passportName);// 队长名字
		tv_player_num.setText(team.num + "");// 队员数

		// Shows the count carried by the passed Team object; getEntryNumber writes a server value
		// into this same view.
		tv_game_number.setText(team.count+"");// 参赛数
		
		tv_desc.setText(team.desc);
	}

	private void registEvent() {
		// 联系队长
		ll_leader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TeamDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT)
						.setTitle("提示")
						.setMessage("是否确定要联系队长？")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										LogUtils.i("当前用户的电话是：",team.phone+"");
										// A null phone only shows a toast. Otherwise the dialer
										// opens with the number filled in, and the call is left
										// for the user to place.
										if(team.phone==null){
											UIUtils.showToastSafe("抱歉，队长并没有留下联系方式");
										}else{
											Intent callIntent = new Intent("android.intent.action.DIAL");
											callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											callIntent.setData(Uri.parse("tel:" + team.phone));
											startActivity(callIntent);
										}
									}

								}).setNegativeButton(android.R.string.cancel, null)
						.create().show();
			}
		});

		// 报名
		btn_signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A user who is not logged in is sent to LoginActivity, and this screen is closed.
				if(User.getCurrentUser().isLogin()){
					signup();
				}else{
						startActivity(new Intent(TeamDetailActivity.this, LoginActivity.class));
						TeamDetailActivity.this.finish();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_team_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		//跳转到队伍战绩
			Intent intent=new Intent(UIUtils.getContext(), TeamRecorderActivity.class);
			Bundle bundle=new Bundle();
			// team is converted to a CampusTeam by a Gson round trip: it is written to JSON and
			// parsed back, so fields with matching JSON names carry over and the rest keep their
			// defaults.
			bundle.putSerializable("info",GsonUtil.defaultGson().fromJson(GsonUtil.defaultGson().toJson(team), CampusTeam.class));
			intent.putExtras(bundle);
			
			UIUtils.startActivity(intent);
				
			}
		});

		// 设置报名按钮的背景和可用情况
		try {
			// A captain always gets a grey, disabled button. Other users get a green, enabled
			// button only when the team is not signed up and its status is exactly "recruiting";
			// every other case is grey. Any exception, for example when there is no current
			// player, is caught before a setter runs, so the button keeps its layout state.
			if (User.getCurrentUser().getmPlayer().isLeader) {//是否为队长，队长灰色
				System.out.println("灰色");
				btn_signin.setBackgroundResource(R.drawable.btn_grey);
				btn_signin.setEnabled(false);
			} else if (!team.isSignup && "recruiting".equals(team.status)) {//绿色
				System.out.println("绿色");
				btn_signin.setBackgroundResource(R.drawable.btn_green);
				btn_signin.setEnabled(true);
			}else{
				System.out.println("灰色");
				btn_signin.setBackgroundResource(R.drawable.btn_grey);//已经报名或不在招募，灰色
				btn_signin.setEnabled(false);
			}
		} catch (Exception e1) {
			LogUtils.i("未登录", "或。。。。");
		}
	}

	/**
	 * 报名
	 */
	protected void signup() {
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("提示")
				.setMessage("是否确定要报名？")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The form carries the current user's player value as text, the
								// fixed status "draft" and the team id.
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair(
										"player", User.getCurrentUser()
												.getPlayer() + ""));
								nameValuePairs.add(new BasicNameValuePair(
										"status", "draft"));
								nameValuePairs.add(new BasicNameValuePair(
										"team", team.id + ""));
								HttpHelper.getHttpHelper().sendPost(
										"http://203.0.113.1:1338/enrolled/create", nameValuePairs,
										new HttpHelper.OnSuccess() {
											@Override
											public void parseJson(String json) {
												LogUtils.i("报名成功的json", json);
												// Success is judged only by the reply text
												// containing both "player" and "status". Any other
												// reply leaves the button enabled and shows no
												// toast.
												if (json.contains("player")
														&& json.contains("status")) {
													UIUtils.showToastSafe("报名成功！");
													// The result only reaches the caller when this
													// activity later finishes.
													setResult(RESULT_OK);
													btn_signin.setBackgroundResource(R.drawable.btn_grey);
				
													btn_signin.setEnabled(false);
												}
											}
										}, new HttpHelper.OnFailure() {
											@Override
											public void error(Exception e) {
												LogUtils.i("报名失败", e.getMessage());
												UIUtils.showToastSafe("网络错误，报名失败！");
											}
										});
							}
						}).setNegativeButton(android.R.string.cancel, null)
				.create().show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked and requestCode is ignored, so any activity started from here
		// that returns RESULT_OK reopens the sign-up dialog.
		switch (resultCode) {
		case RESULT_OK:
			signup();//进行报名
			break;
		case RESULT_CANCELED:
			break;
		default:
			break;
		}
	}

}
