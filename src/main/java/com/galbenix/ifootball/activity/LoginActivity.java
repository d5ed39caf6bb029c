/*
 * Signs a user in. It checks the input fields and posts the credentials. When the response carries
 * a username, it stores the parsed User into the shared current user, saves the credentials in the
 * default preferences and fetches that user's player with teams. Only after that second request
 * succeeds does loginAfter set RESULT_OK, open either the team-creation choice or the home screen,
 * and finish. A REGIST_OK result feeds the returned credentials into the same login path.
 */
package com.galbenix.ifootball.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.ForgetPassWordActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.manager.HttpHelper.OnFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetSuccess;
import com.galbenix.ifootball.manager.HttpHelper.OnSuccess;
import com.galbenix.ifootball.utils.DialogUtils;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Result code checked in onActivityResult; its data must carry username and password extras.
	 */
	public static final int REGIST_OK = 100;
	private SharedPreferences sp;
	protected static final String tag = "LoginActivity";

	private Button btnLogin;
	private ImageButton btnRegist;
	private EditText username;
	private EditText password;
	private CheckBox seePwd;
	private Button login;
	private Button regist;
	private TextView forgetPW;
	private TextView forgetPwd;// 忘记密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		init();
		registEvent();
	}

	/**
	 * 注册成功后行为
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String username, password;
		// data is read without a null check, so a REGIST_OK result has to include an Intent.
		if (resultCode == REGIST_OK) {
			// 登录的用户名、密码
			username = data.getStringExtra("username");
			password = data.getStringExtra("password");

			// 直接登录
			 login(username, password);
		}
	}

	protected void registEvent() {
		regist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到注册页面
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
				finish();
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the check, so input made only of spaces counts as
				// empty; the trimmed values are also what gets sent.
				if(TextUtils.isEmpty(username.getText().toString().trim())){
					UIUtils.showToastSafe("账号不能为空");
				}else if(TextUtils.isEmpty(password.getText().toString().trim())){
					UIUtils.showToastSafe("密码不能为空");
				}else
				login(username.getText().toString().trim(), password
						.getText().toString().trim());
			}
		});
	}

	protected void init() {

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		// 得到控件
		username = (EditText) findViewById(R.id.tv_username);
		// 回显登录过的用户名
		username.setText(sp.getString("username", ""));
		password = (EditText) findViewById(R.id.tv_password);
		login = (Button) findViewById(R.id.btn_login);
		regist = (Button) findViewById(R.id.btn_regist);
		forgetPW = (TextView) findViewById(R.id.forgetPW);
		forgetPW.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						ForgetPassWordActivity.class));

			}
		});
	}

	/**
	 * 服务端验证，登录
	 * 
	 * @param username
	 * @param password
	 */
	private void login(final String username, final String password) {
		MaskUtil.showMask(this);
		// 得到请求连接端路径
		String url = "http://203.0.113.10:1338/auth/clientAuth";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("identifier", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));

		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs,
				new OnSuccess() {
					@Override
					public void parseJson(String jsonString) {
						LogUtils.i("LoginActivity登录返回的用户信息", jsonString);
						Log.i("TAG","登录返回的用户信息:"+jsonString);

						// 把json转成JSONObject
						JSONObject json = null;
						try {
							// If the response cannot be parsed, the mask is dismissed and the
							// method returns without showing a dialog.
							json = new JSONObject(jsonString);
						} catch (JSONException e) {
							e.printStackTrace();
							MaskUtil.dismiss();
							return;
						}
						String username = null;
						// 得到json中的用户名username字段,为了判断登录是否成功
						try {
							// Whether the response has a username decides success; when it is
							// missing, the message text picks which dialog to show.
							username = json.getString("username");

						} catch (JSONException e) {
							// 暂时先在控制台显示
							LogUtils.i("LoginActivity", e.getMessage());
							// 登录失败 用户名或密码错误
							try {
								String msg = json.getString("message");
								if (msg.contains("bad username/email or password")) {
									DialogUtils.show(LoginActivity.this,
											"账号/密码错误");
								} else {
									DialogUtils.show(LoginActivity.this, "login failed");
								}
							} catch (JSONException e1) {
								// 暂时先在控制台显示
								LogUtils.i("LoginActivity", e1.getMessage());
								DialogUtils.show(LoginActivity.this, "login failed");
							}
						}
						// On the failure path username stays null, so this block is skipped.
						if (!TextUtils.isEmpty(username)) {
							// 不为空则登录成功
							// 把从服务器返回的用户信息保存在单例对象User中
							User mUser = GsonUtil.defaultGson().fromJson(
									json.toString(), User.class);
							// Stores the parsed user into the shared current-user object that
							// HomeActivity reads.
							User.getCurrentUser().setUser(mUser);
							// 把用户名、密码保存到sp中
							sp.edit()
									.putString("username", username)
									.commit();
							sp.edit().putString("password", password).commit();
							
							//获取当前用户的player对象
							loadPlayer();//加载用户的球员信息(为了确保球员对象存在队伍)
						}
						// The mask is dismissed here, before the player request started by
						// loadPlayer has finished.
						MaskUtil.dismiss();
					}
				}, new OnFailure() {
					@Override
					public void error(Exception e) {
						DialogUtils.show(LoginActivity.this, "login failed");
						MaskUtil.dismiss();
					}
				});
	}

	/**加载当前用户的详细信息*/
	protected void loadPlayer() {
		//id url
		String url="http://203.0.113.10:1338/player?id="+User.getCurrentUser().getPlayer()+"&populate=[teams]";
		LogUtils.i("登录后查询当前player的url", url);

		HttpHelper.getHttpHelper().sendGet(url, new OnGetSuccess() {

			@Override
			public void parseJson(String json) {
				LogUtils.i("登录后查询当前player的json", json);
				Log.i("TAG",json+"*******");
				try {
					//直接是当前用户、id唯一。所以只有一条记录
					User.getCurrentUser().mPlayer=GsonUtil.defaultGson().fromJson(json, Player.class);
					//登录完成之后的行为
					loginAfter();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					DialogUtils.show(LoginActivity.this, "login failed");
				}
			}
		}, new OnGetFailure() {
			@Override
			public void error(Exception e) {
				LogUtils.i("登录后查询当前player失败", e.getMessage());
				DialogUtils.show(LoginActivity.this, "login failed");
			}
		});
	}
	/**登录结束之后判段下一步要去哪个页面*/
	private void loginAfter(){
		// RESULT_OK is set before routing so that a caller which started this activity for a
		// result sees success once it finishes.
		setResult(RESULT_OK);
		//当登录的用户的team个数等于0的时候
		if(User.getCurrentUser().mPlayer.teams.size()==0){
			//跳转创建球队
			startActivity(new Intent(LoginActivity.this,SelectCreateTeamOrJoinTeamActivity.class));
			finish();
		}else{
			startActivity(new Intent(LoginActivity.this,HomeActivityZ.class));
			finish();
		}
	}
}
