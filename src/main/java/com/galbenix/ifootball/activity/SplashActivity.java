/*
 * Shows a splash screen and, after three seconds, opens either the home screen or the first-run
 * guide. onCreate calls checkVersion and loadData, then init. init reads a stored launch counter
 * and posts a delayed GO_HOME or GO_GUIDE message to mHandler. handleMessage dispatches that
 * message to goHome or goGuide, and each of these starts its target activity and finishes the
 * splash. login posts stored credentials to the auth endpoint and only logs the outcome.
 */
package com.galbenix.ifootball.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.Position;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends BaseActivity {


	protected static final String tag = "SplashActivity";
	private SharedPreferences sp;
	/**
	 * Used both as the preferences file name and as the integer key read in init.
	 */
	private static final String SHAREDPREFERENCES_NAME = "launchCount";
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	// 延迟3秒
	private static final long SPLASH_DELAY_MILLIS = 3000;
	/**
	 * Static, so the list lives as long as the process and is shared by every instance of this
	 * activity.
	 */
	public static List<Position> positions = new ArrayList<Position>();;

	int launchCount = 0;

	/**
	 * Created during field initialisation on the main thread, so the delayed messages posted by
	 * init are delivered back on the main thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg){
			// Message codes other than GO_HOME and GO_GUIDE are ignored and only passed to the
			// superclass.
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;

			}
			super.handleMessage(msg);
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		checkVersion();
		loadData();
		init();

	}

	private void loadData() {
	}

	/**
	 * Reads username and password from sp, so sp must be assigned before this runs. They are sent
	 * as the form fields identifier and password, and both callbacks only log.
	 */
	private void login() {
		String username = sp.getString("username", "");
		String password = sp.getString("password", "");
		String url = "http://203.0.113.1:1338/auth/clientAuth";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("identifier", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs,
				new HttpHelper.OnSuccess() {
					@Override
					public void parseJson(String jsonString) {
						LogUtils.i("SplashActivity返回的用户信息", jsonString);
					}
				}, new HttpHelper.OnFailure() {
					@Override
					public void error(Exception e) {
						LogUtils.i("SplashActivity登录失败", e.getMessage());
						
					}
				});
	}

	private void checkVersion() {
	}

	private void jump() {
		// With isLogin set to false, the else branch is taken and the guide screen opens after 500
		// ms.
		boolean isLogin = false;
		if (isLogin) {
			jumpToRegistActivity();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 跳转到引导页
					jumpToGuideActivity();
				}
			}, 500);
		}
	}

	/**
	 * 跳转到引导页
	 */
	private void jumpToGuideActivity() {
		startActivity(new Intent(SplashActivity.this, GuideActivity.class));
		finish();
	}

	private void jumpToRegistActivity() {
		startActivity(new Intent(SplashActivity.this, RegistActivity.class));
		finish();
	}

	private void init() {
		// Nothing in this class writes the counter. A missing key gives the default 0 and leads to
		// GO_GUIDE, while any other stored value, such as 5, leads to GO_HOME.
		launchCount = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE)
				.getInt("launchCount", 0);
		if (launchCount != 0) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
	}

	private void goHome() {

		Intent intent = new Intent(SplashActivity.this, HomeActivityZ.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back on the next screen
		// does not return here.
		finish();
	}

	// 第1次安装，跳转到新手指导页
	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

}
