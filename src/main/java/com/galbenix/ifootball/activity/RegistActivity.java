/*
 * Runs sign-up: it checks the form fields in a fixed order, builds a JSON body by hand and posts
 * it, then signs in with the same credentials and loads the player with teams populated. Each
 * request starts from the previous one's success callback: register, then login, then loadPlayer,
 * then onRegistSuccess. A mask covers the screen while requests run. The choice dialogs save the
 * chosen index in default SharedPreferences under a key named after the field. At submit,
 * "position" and "sex" are read back from those indices instead of from the text views. The
 * address comes back as an activity result from CityListActivity, and the birthday comes from
 * DateTimePickerDialog.
 */
package com.galbenix.ifootball.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.evbelix.citylist.CityListActivity;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.ui.DateTimePickerDialog;
import com.galbenix.ifootball.utils.DialogUtils;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.RegexUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

	protected static final String tag = "RegistActivity";
	/**
	 * The index into this array is stored under "sex", and the submit step sends sexStrs[stored
	 * index]. The array order must stay the same as the dialog order.
	 */
	public static String[] sexStrs = { "男", "女" };
	/**
	 * The label is only shown on screen. The body sends the stored index as a string, so picking
	 * the third item sends "2".
	 */
	public static String[] positions = { "前锋", "中锋", "后卫", "守门员" };
	public static CharSequence[] sizes = new String[] { "S", "M", "L", "XL", "XXL" };
	public static CharSequence[] currentStatuss = new String[] { "在职", "在校" };
	public static CharSequence[] coachOrLeaderData = new String[] { "领队", "教练" };
	/**
	 * Choosing "normal" hides the coach/leader row. Any other entry shows it. The chosen text is
	 * sent as "userType".
	 */
	public static CharSequence[] userTypeData = new String[] { "normal", "campus" };
	/**
	 * 返回键
	 */
	private TextView back;
	/**
	 * 账号
	 */
	private EditText username;
	/**
	 * 密码
	 */
	private EditText password;
	/**
	 * 确认密码
	 */
	private EditText password2;
	/**
	 * 真实姓名
	 */
	private EditText realname;
	/**
	 * 昵称
	 */
	private EditText nickname;
	/**
	 * 性别
	 */
	private TextView sex;
	/**
	 * 队服尺寸
	 */
	private TextView size;
	/**
	 * 注册按钮
	 */
	private Button btn_regist;
	/**
	 * 电子邮箱
	 */
	private EditText email;
	/**
	 * 手机
	 */
	private EditText phone;
	/**
	 * 场上位置
	 */
	private TextView position;
	/**
	 * 出生日期
	 */
	private TextView birthday;
	/**
	 * Holds the stored choice indices, and after login it also holds "username" and "password".
	 * The indices last across launches, so each dialog preselects the last choice made.
	 */
	private SharedPreferences sp;
	/**
	 * Captured once in onCreate. It supplies the picker's initial values and its maximum date, so
	 * the latest birthday allowed is the moment the screen opened.
	 */
	private Calendar c;
	/**
	 * Initial picker values copied from c. mmonth is stored 1-based, for example March is 3.
	 */
	private int myear;
	private int mmonth;
	private int mday;
	private int mhour;
	private int mminute;
	private TextView address;
	private TextView currentStatus;
	/**
	 * 公司
	 */
	private TextView company;
	/**
	 * 用户类型 普通和校园
	 */
	private TextView userType;
	/**
	 * 是教练还是领队
	 */
	private TextView coachOrLeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH) + 1;// 返回月份是从零开始的
		mday = c.get(Calendar.DAY_OF_MONTH);
		mhour = c.get(Calendar.HOUR_OF_DAY);
		mminute = c.get(Calendar.MINUTE);
		init();
		registEvent();
	}

	/**
	 * Only resultCode is checked. The only activity started for a result here is the city list,
	 * with request code 0, and its "address" extra fills the address field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			String city = data.getStringExtra("address");
			address.setText(city);
			break;

		default:
			break;
		}

	}

	private void init() {
		back = (TextView) findViewById(R.id.tv_back);
		username = (EditText) findViewById(R.id.et_username);
		password = (EditText) findViewById(R.id.et_password);
		password2 = (EditText) findViewById(R.id.et_password2);
		realname = (EditText) findViewById(R.id.et_realname);
		nickname = (EditText) findViewById(R.id.et_nickname);
		sex = (TextView) findViewById(R.id.tv_sex);
		position = (TextView) findViewById(R.id.tv_position);
		size = (TextView) findViewById(R.id.tv_size);
		phone = (EditText) findViewById(R.id.tv_phone);
		email = (EditText) findViewById(R.id.tv_email);
		birthday = (TextView) findViewById(R.id.tv_birthday);
		address = (TextView) findViewById(R.id.tv_address);
		currentStatus = (TextView) findViewById(R.id.tv_current_status);

		company = (TextView) findViewById(R.id.tv_company);
		coachOrLeader = (TextView) findViewById(R.id.tv_coachorleader);

		userType = (TextView) findViewById(R.id.tv_usertype);
		// The row starts hidden, so the coach/leader check at submit is skipped until a
		// non-"normal" user type is picked.
		coachll = (LinearLayout) findViewById(R.id.coachll);
		coachll.setVisibility(View.GONE);

		btn_regist = (Button) findViewById(R.id.btn_regist);

	}

	private LinearLayout coachll;

	/**
	 * 转义后作为JSON字符串内容拼接
	 */
	private static String escapeJson(String value) {
		// quote escapes quotes, backslashes and control characters and wraps the result in double
		// quotes. The substring removes those outer quotes so the value fits between quotes
		// already written by the caller. Example: a"b becomes "a\"b", then a\"b.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	private void registEvent() {
		btn_regist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each check shows one toast and stops at the first failure. Password and
				// confirmation are compared after trimming, so "abc123 " matches "abc123".
				if (TextUtils.isEmpty(username.getText().toString().trim())) {
					UIUtils.showToastSafe("账号不能为空");
				} else if (password.getText().toString().trim().length() < 6) {
					UIUtils.showToastSafe("密码长度必须大于等于6位");
				} else if (!password.getText().toString().trim().equals(password2.getText().toString().trim())) {
					UIUtils.showToastSafe("两次密码不同");
				} else if (TextUtils.isEmpty(realname.getText().toString().trim())) {
					UIUtils.showToastSafe("真实姓名不能为空");
				} else if (TextUtils.isEmpty(nickname.getText().toString().trim())) {
					UIUtils.showToastSafe("昵称不能为空");
				} else if (TextUtils.isEmpty(company.getText().toString().trim())) {
					UIUtils.showToastSafe("公司/学校不能为空");
				} else if (coachll.isShown() && TextUtils.isEmpty(coachOrLeader.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择是否为领队或教练");
				} else if (TextUtils.isEmpty(sex.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择性别");
				} else if (TextUtils.isEmpty(position.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择场上位置");
				} else if (TextUtils.isEmpty(size.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择球衣尺寸");
				} else if (TextUtils.isEmpty(currentStatus.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择在职/在校");
				} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择常住地");
				} else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
					UIUtils.showToastSafe("手机不能为空");
				} else if (TextUtils.isEmpty(birthday.getText().toString().trim())) {
					UIUtils.showToastSafe("请选择生日");
				} else if (!RegexUtil.checkEmail(email.getText().toString().trim())) {
					UIUtils.showToastSafe("邮箱错误");
				} else if (!RegexUtil.checkTelephone(phone.getText().toString().trim())
						&& !RegexUtil.checkCellphone(phone.getText().toString().trim())) {
					UIUtils.showToastSafe("手机号码有误");
				} else {
					MaskUtil.showMask(RegistActivity.this);

					StringBuilder sb = new StringBuilder();
					// Shape: {"player":{passportName, position, size}, then top-level username,
					// email, nikeName, sex, phone, birthDay, address, location, company, isCoach,
					// userType, password}. The key spellings are kept exactly as sent.
					sb.append("{\"player\": {");
					sb.append("\"passportName\":\"");
					sb.append(escapeJson(realname.getText().toString().trim()));
					sb.append("\",");
					// Appends the stored index, not the label text, quoted as a string.
					sb.append("\"position\":\"").append(sp.getInt("position", 0)).append("\",");
					
					sb.append("\"size\":\"");
					sb.append(escapeJson(size.getText().toString().trim()));
					sb.append("\"");
					sb.append("},\"username\": \"");
					sb.append(escapeJson(username.getText().toString().trim()));
					sb.append("\",\"email\": \"");
					sb.append(escapeJson(email.getText().toString().trim()));
					sb.append("\",\"nikeName\": \"");
					sb.append(escapeJson(nickname.getText().toString().trim()));
					sb.append("\",\"sex\": \"");
					// Indexes the label array with the stored choice, so the label sent always
					// matches an entry in sexStrs.
					sb.append(sexStrs[sp.getInt("sex", 0)]);
					sb.append("\",\"phone\": \"");
					sb.append(escapeJson(phone.getText().toString().trim()));
					sb.append("\",\"birthDay\": \"");
					sb.append(escapeJson(birthday.getText().toString().trim()));
					sb.append("\",\"address\": \"");
					sb.append(escapeJson(address.getText().toString().trim()));
					sb.append("\",\"location\": \"");
					// The in-job/in-school status text is sent under the key "location".
					sb.append(escapeJson(currentStatus.getText().toString().trim()));

					sb.append("\",\"company\": \"");
					sb.append(escapeJson(company.getText().toString().trim()));
					sb.append("\",\"isCoach\": \"");
					sb.append(escapeJson(coachOrLeader.getText().toString().trim()));
					sb.append("\",\"userType\": \"");
					sb.append(escapeJson(userType.getText().toString().trim()));
					// Password goes last so the log line below can cut at the last "password" key
					// and hide only this value.
					sb.append("\",\"password\":\"");
					sb.append(escapeJson(password.getText().toString().trim()));
					sb.append("\"}");

					String json = sb.toString();
					// 日志中隐藏密码
					LogUtils.i("注册提交的json",
							json.substring(0, json.lastIndexOf("\"password\":\"")) + "\"password\":\"***\"}");
					try {
						// Parses the hand-built text only to check that it is valid JSON. The
						// parsed object is thrown away, and on failure the click returns without
						// sending.
						new JSONObject(json);
					} catch (JSONException e1) {
						e1.printStackTrace();
						return;
					}

					String url = "http://203.0.113.10:1338/user/createClient";
					LogUtils.i("注册的url", url);
					// Sends the raw string as the request body. Both callbacks end by dismissing
					// the mask.
					HttpHelper.getHttpHelper().postJSON(url, json, new HttpHelper.OnSuccess() {

						@Override
						public void parseJson(String json) {
							// Success is taken to mean that the response text contains both the
							// trimmed username and the trimmed address anywhere. Errors are then
							// matched by substring in the order listed, and anything else counts
							// as a server error.
							LogUtils.i("注册返回的json", json);
							// 失败时返回 {"message":"`xxx` already exists"}，成功时返回新建的用户信息
							if (json.contains(username.getText().toString().trim())
									&& json.contains(address.getText().toString().trim())) {// 注册成功
								// 自动登陆
								login(username.getText().toString().trim(), password.getText().toString().trim());
							} else if (json.contains("`username` already exists")) {// 注册失败
								UIUtils.showToastSafe("账号已存在");
							} else if (json.contains("`email` already exists")) {// 注册失败
								UIUtils.showToastSafe("该邮箱已经注册过了");
							} else if (json.contains("`phone` already exists")) {// 注册失败
								UIUtils.showToastSafe("该手机号码已经注册过了");
							} else {// 失败
								UIUtils.showToastSafe("服务器内部错误，请联系管理员");
							}
							// Runs after every branch. On success, login has already put up its
							// own mask and dismisses it later.
							MaskUtil.dismiss();
						}
					}, new HttpHelper.OnFailure() {

						@Override
						public void error(Exception e) {
							LogUtils.i("注册失败", e.getMessage());
							UIUtils.showToastSafe("注册失败，网络错误");
							MaskUtil.dismiss();
						}
					});

				}
			}

		});

		// All the choice dialogs below follow the same pattern: preselect the stored index, then
		// on tap set the label, save the index and close.
		currentStatus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("currentStatus", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("现状")
						.setSingleChoiceItems(currentStatuss, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								currentStatus.setText(currentStatuss[which]);
								// commit writes to disk synchronously, so the new index is
								// available to the submit step right away.
								sp.edit().putInt("currentStatus", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

		address.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The chosen city comes back through onActivityResult.
				startActivityForResult(new Intent(RegistActivity.this, CityListActivity.class), 0);
			}

		});

		birthday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The picker opens at the date and time captured in onCreate.
				DateTimePickerDialog dtpDig = new DateTimePickerDialog(RegistActivity.this, 3,
						myear, mmonth, mday, mhour, mminute);
				dtpDig.setTitle("出生日期");
				dtpDig.setMaxDate(c.getTimeInMillis());// 设置最大日期
				dtpDig.setOK(android.R.string.ok, new DateTimePickerDialog.OnDateSetListener() {

					public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int mim) {
						// Zero-pads each part into yyyy-MM-dd as the values are passed in. For
						// example, 2001, 3, 7 becomes "2001-03-07".
						String datetime = String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
						RegistActivity.this.birthday.setText(datetime);
					}
				});
				dtpDig.show();
			}
		});

		size.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("size", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("球衣尺寸")
						.setSingleChoiceItems(sizes, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								size.setText(sizes[which]);
								sp.edit().putInt("size", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

		position.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("position", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("场上位置")
						.setSingleChoiceItems(positions, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								position.setText(positions[which]);
								sp.edit().putInt("position", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

		sex.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("sex", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("性别")
						.setSingleChoiceItems(sexStrs, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								sex.setText(sexStrs[which]);
								sp.edit().putInt("sex", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Opens the login screen and finishes this one, so back does not return to the
				// form.
				startActivity(new Intent(RegistActivity.this, LoginActivity.class));
				finish();
			}
		});

		userType.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("userType", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("用户类型")
						.setSingleChoiceItems(userTypeData, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// Only the exact string "normal" hides the row. Switching back to
								// "normal" hides it again, but coachOrLeader keeps its text and
								// that text is still sent.
								if (userTypeData[which].equals("normal")) {
									coachll.setVisibility(View.GONE);
								} else {
									coachll.setVisibility(View.VISIBLE);
								}
								userType.setText(userTypeData[which]);
								sp.edit().putInt("userType", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

		coachOrLeader.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final int defIndex = sp.getInt("coachOrLeader", 0);
				new AlertDialog.Builder(RegistActivity.this).setTitle("领队OR教练")
						.setSingleChoiceItems(coachOrLeaderData, defIndex, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								coachOrLeader.setText(coachOrLeaderData[which]);
								sp.edit().putInt("coachOrLeader", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

			}
		});

	}

	/**
	 * Navigates only when the loaded player has zero teams. With one or more teams, this screen
	 * stays open.
	 */
	private void onRegistSuccess() {
		if (User.getCurrentUser().mPlayer.teams.size() == 0) {
			startActivity(new Intent(this, SelectCreateTeamOrJoinTeamActivity.class));
			finish();
		}
	}

	/**
	 * Sends a form post with "identifier" and "password". A response with a non-empty "username"
	 * counts as a successful login.
	 */
	private void login(final String username, final String password) {
		MaskUtil.showMask(this);
		String url = "http://203.0.113.10:1338/auth/clientAuth";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("identifier", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs, new HttpHelper.OnSuccess() {

			@Override
			public void parseJson(String jsonString) {

				LogUtils.i("RegistActivity登录返回的用户信息", jsonString);
				JSONObject json = null;
				try {
					json = new JSONObject(jsonString);
				} catch (JSONException e) {
					e.printStackTrace();
					MaskUtil.dismiss();
					return;
				}
				String username = null;
				try {
					// A missing "username" key throws here. The response is then checked for a
					// "message" reporting bad credentials.
					username = json.getString("username");
				} catch (JSONException e) {
					LogUtils.i("RegistActivity", e.getMessage());

					try {
						String message = json.getString("message");
						if (message.contains("bad username/email or password")) {
							DialogUtils.show(RegistActivity.this, "账号/密码错误");
						}
					} catch (JSONException e1) {
						LogUtils.i("RegistActivity", e1.getMessage());
					}
					
				}
				if (!TextUtils.isEmpty(username)) {
					// Fills the shared current user from the whole response. loadPlayer needs its
					// player id.
					User.getCurrentUser().setUser(GsonUtil.defaultGson().fromJson(json.toString(), User.class));

					// Saves the credentials in two separate commits after a successful login.
					sp.edit().putString("username", username).commit();
					sp.edit().putString("password", password).commit();

					loadPlayer();

				}

				// The mask is dismissed here even though loadPlayer is still running, so the
				// player fetch runs without a mask.
				MaskUtil.dismiss();
			}
		}, new HttpHelper.OnFailure() {

			@Override
			public void error(Exception e) {
				DialogUtils.show(RegistActivity.this, "login failed");
				MaskUtil.dismiss();
			}
		});
	}

	protected void loadPlayer() {
		// Asks for the current user's player by id with "teams" populated. onRegistSuccess reads
		// the teams count from this.
		String url = "http://203.0.113.10:1338/player?id=" + User.getCurrentUser().getPlayer() + "&populate=[teams]";
		LogUtils.i("登录后查询当前player的url", url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			@Override
			public void parseJson(String json) {
				LogUtils.i("登录后查询当前player的json", json);
				try {
					// Replaces the current user's player, then shows success and decides where to
					// go next based on its teams.
					User.getCurrentUser().mPlayer = GsonUtil.defaultGson().fromJson(json, Player.class);
					UIUtils.showToastSafe("注册成功");
					onRegistSuccess();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
		}, new HttpHelper.OnGetFailure() {
			@Override
			public void error(Exception e) {
				LogUtils.i("登录后查询当前player失败", e.getMessage());
				UIUtils.showToastSafe("加载球员信息失败，网络错误");
			}
		});
	}
}
