/*
 * Resets a password by phone number. The code button checks the phone and asks SMSSDK to send a
 * code to it. The confirm button runs its checks in a fixed order, stops at the first failure with
 * a toast, and only then posts the phone and the new password. A mask covers the screen while the
 * request runs and is dismissed in both the success and the failure callback. The activity closes
 * only when the server reports success.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.RegexUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import cn.smssdk.SMSSDK;

/**
 * 忘记密码: 手机收到验证码, 验证通过后为该手机号的用户设置新密码
 */
public class ForgetPassWordActivity extends BaseActivity {

	private static final String TAG = "ForgetPassWordActivity";
	/**
	 * 短信验证的国家代码
	 */
	private static final String COUNTRY = "86";
	private EditText phoneNum;
	private Button getVerifiCode;
	private EditText verifiCode;
	private EditText newPW;
	private EditText new2PW;
	private Button btnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		init();
	}

	private void init() {
		phoneNum = (EditText) findViewById(R.id.phoneNum);
		getVerifiCode = (Button) findViewById(R.id.getVerifiCode);
		verifiCode = (EditText) findViewById(R.id.verifiCode);
		newPW = (EditText) findViewById(R.id.newPW);
		new2PW = (EditText) findViewById(R.id.new2PW);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);

		getVerifiCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkPhone()) {
					// Uses the same trimmed number that checkPhone has just validated.
					SMSSDK.getVerificationCode(COUNTRY, phoneNum.getText().toString().trim());
				}
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = phoneNum.getText().toString().trim();
				String code = verifiCode.getText().toString().trim();
				String password = newPW.getText().toString().trim();
				// Order: phone, non-empty code, code accepted by SMSSDK, password length,
				// confirmation match. Passwords are trimmed first, so " 12345 " becomes "12345",
				// length 5, and is rejected.
				if (!checkPhone()) {
					return;
				} else if (TextUtils.isEmpty(code)) {
					UIUtils.showToastSafe("验证码不能为空");
				} else if (!SMSSDK.submitVerificationCode(COUNTRY, phone, code)) {
					UIUtils.showToastSafe("验证码错误");
				} else if (password.length() < 6) {
					UIUtils.showToastSafe("密码长度必须大于等于6位");
				} else if (!password.equals(new2PW.getText().toString().trim())) {
					UIUtils.showToastSafe("两次密码不同");
				} else {
					resetPassword(phone, password);
				}
			}
		});
	}

	/**
	 * Shows its own toast on failure, so callers just stop. The emptiness test runs first, so the
	 * regex check only sees non-empty input.
	 */
	private boolean checkPhone() {
		String phone = phoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			UIUtils.showToastSafe("手机不能为空");
			return false;
		} else if (!RegexUtil.checkCellphone(phone)) {
			UIUtils.showToastSafe("手机号码有误");
			return false;
		}
		return true;
	}

	/**
	 * 服务器返回{"success":true}或{"success":false,"message":...}
	 */
	private void resetPassword(String phone, String password) {
		// Shown before sending and cleared in both callbacks; a path that skipped dismiss would
		// leave the screen covered.
		MaskUtil.showMask(this);
		String url = "http://203.0.113.10:1338/user/resetPassword";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs, new HttpHelper.OnSuccess() {

			@Override
			public void parseJson(String json) {
				// Dismissed before parsing, so a JSONException still clears the mask.
				MaskUtil.dismiss();
				try {
					JSONObject result = new JSONObject(json);
					// optBoolean yields false when "success" is missing, which falls into the
					// error branch; optString then yields an empty string if there is no message.
					if (result.optBoolean("success")) {
						UIUtils.showToastSafe("密码修改成功");
						finish();
					} else {
						UIUtils.showToastSafe(result.optString("message"));
					}
				} catch (JSONException e) {
					LogUtils.i(TAG, e.getMessage());
				}
			}
		}, new HttpHelper.OnFailure() {

			@Override
			public void error(Exception e) {
				// No toast on this path; the user only sees the mask go away.
				LogUtils.i(TAG, "重置密码失败" + e.getMessage());
				MaskUtil.dismiss();
			}
		});
	}
}
