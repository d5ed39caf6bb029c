/*
 * Shows a form for creating a football team: the current user's leader details fill read-only
 * fields, the city comes back from a city picker through onActivityResult, and the register button
 * checks the name and city, masks the screen and posts a JSON body. A create response containing
 * both createdAt and leader triggers loadPlayer. loadPlayer fetches the user's player again with
 * its teams, replaces the shared User's player and closes the screen. Both POST callbacks dismiss
 * the mask.
 */
package com.galbenix.ifootball.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.evbelix.citylist.CityListActivity;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.manager.HttpHelper.OnFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetSuccess;
import com.galbenix.ifootball.manager.HttpHelper.OnSuccess;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 创建球队界面
 */
public class CreateTeamActivity extends BaseActivity {

	private EditText teamName;
	/**
	 * Filled from the city picker's result in onActivityResult; its trimmed text is sent as the
	 * team's location.
	 */
	private TextView city;
	private TextView leaderName;
	private TextView phone;
	private TextView email;
	private TextView birthday;
	private TextView address;
	private TextView currentStatus;
	private TextView company;
	private TextView back;
	private Button btn_regist;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);

		teamName = (EditText) findViewById(R.id.et_teamname);
		city = (TextView) findViewById(R.id.et_city);
		leaderName = (TextView) findViewById(R.id.tv_name);
		phone = (TextView) findViewById(R.id.tv_phone);
		email = (TextView) findViewById(R.id.tv_email);
		birthday = (TextView) findViewById(R.id.tv_birthday);
		address = (TextView) findViewById(R.id.tv_address);
		currentStatus = (TextView) findViewById(R.id.tv_current_status);
		company = (TextView) findViewById(R.id.tv_company);
		back = (TextView) findViewById(R.id.tv_back);
		btn_regist = (Button) findViewById(R.id.btn_regist);

		// 初始化各个球队负责人信息
		leaderName.setText(User.getCurrentUser().mPlayer.passportName);
		phone.setText(User.getCurrentUser().getPhone());
		email.setText(User.getCurrentUser().getEmail());
		String birthDay = User.getCurrentUser().getBirthDay();
		// Keeps only the first 10 characters of longer values, so a 19-character date-time shows
		// its 10-character date part; null or shorter values are shown unchanged.
		birthday.setText(birthDay == null || birthDay.length() < 10 ? birthDay : birthDay.substring(0, 10));
		address.setText(User.getCurrentUser().getAddress());
		currentStatus.setText(User.getCurrentUser().getLocation());
		company.setText(User.getCurrentUser().getCompany());

		// 设置点击事件
		city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CreateTeamActivity.this,
						CityListActivity.class);
				// Request code 0 is never checked later; onActivityResult reacts to the result
				// code alone.
				startActivityForResult(intent, 0);// 跳转回来时执行onActivityResult方法
			}
		});

		btn_regist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is trimmed before the check, so a name of only spaces is rejected, and
				// it is tested before the city.
				if (TextUtils.isEmpty(teamName.getText().toString().trim())) {
					UIUtils.showToastSafe("请输入球队名称");
					return;
				}
				if (TextUtils.isEmpty(city.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择球队所在城市");
					return;
				}
				// 遮罩
				MaskUtil.showMask(CreateTeamActivity.this);
				// 用户输入的文字以JSON字符串形式转义后再拼接
				String json = "{\"leader\":" + User.getCurrentUser().mPlayer.id
						+ ",\"name\":"
						+ GsonUtil.defaultGson().toJson(teamName.getText().toString().trim())
						+ ",\"location\":"
						+ GsonUtil.defaultGson().toJson(city.getText().toString().trim()) + ","
						+ "\"players\":{\"id\":["
						+ User.getCurrentUser().mPlayer.id + "]}}";
				// The leader's id goes in unquoted as a number, and the players list holds that
				// same id as its only member.
				HttpHelper.getHttpHelper().postJSON(
						"http://203.0.113.10:1338/team/create", json,
						new OnSuccess() {

							@Override
							public void parseJson(String json) {
								LogUtils.i("创建球队返回的json", json);
								// Success is judged by the raw response text containing both
								// substrings, not by parsing it; any other body shows the failure
								// toast.
								if(json.contains("createdAt")&&json.contains("leader")){
									// Starts an asynchronous request; this screen finishes only
									// when that request's response parses as a Player.
									loadPlayer();
									//创建球队成功时将User的leader对象置为true
									User.getCurrentUser().mPlayer.isLeader = true;
								}else{
									UIUtils.showToastSafe("创建球队失败");
								}
								// 移除遮罩
								MaskUtil.dismiss();
							}

						}, new OnFailure() {

							@Override
							public void error(Exception e) {
								UIUtils.showToastSafe("创建球队失败，网络错误");
								LogUtils.i("创建球队失败", e.getMessage());
								// 移除遮罩
								MaskUtil.dismiss();
							}
						});

			}
		});
		// 返回上个界面的点击事件
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the create-or-join choice screen explicitly and finishes this one, so it
				// does not stay under that screen on the back stack.
				Intent intent = new Intent(CreateTeamActivity.this,
						SelectCreateTeamOrJoinTeamActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Builds the query from the current user's player value with its teams populated. A parsed
	 * result replaces the shared player and closes the screen, a JSON syntax error is only printed
	 * and leaves the screen open, and a network failure shows a toast.
	 */
	protected void loadPlayer() {
		String url = "http://203.0.113.10:1338/player?id="
				+User.getCurrentUser().getPlayer()+"&populate=[teams]";
		LogUtils.i("登录后查询当前player的url", url);
		HttpHelper.getHttpHelper().sendGet(url,new OnGetSuccess() {

			@Override
			public void parseJson(String json) {
				LogUtils.i("登录后查询当前player的json", json);
				try {
					User.getCurrentUser().mPlayer = GsonUtil.defaultGson().fromJson(json, Player.class);
					finish();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			
		}, new OnGetFailure() {

			@Override
			public void error(Exception e) {
				LogUtils.i("登录后查询当前player失败", e.getMessage());
				UIUtils.showToastSafe("加载球员信息失败，网络错误");
			}
		});
	}

	/*
	 * 当跳转的界面关闭时执行该方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity with RESULT_OK fills the city from its address extra; a cancelled
		// picker leaves the previous city text in place.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String address = data.getStringExtra("address");
			city.setText(address);
			break;
		}
	}
}
