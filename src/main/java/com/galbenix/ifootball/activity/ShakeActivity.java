/*
 * Lets the current user sign their first team up for a match by shaking the phone. onCreate reads
 * the match id from the intent, wires the cancel button and registers a shake callback. The
 * callback checks that a team exists, locks the cancel button, plays the shake animation and
 * vibration, pauses shake listening and posts a JSON sign-up request. A reply is handled two
 * seconds later and a network failure is handled at once; both paths unlock cancel, stop vibration
 * and resume listening unless the activity is finishing.
 */
package com.galbenix.ifootball.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.ShakeListener;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import org.json.JSONObject;

/**
 * 点击摇一摇activity
 */
public class ShakeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity);

		// The launching intent must carry an Integer extra named matchID; if it is missing,
		// unboxing null throws, and any other type fails the cast.
		matchID = (Integer) getIntent().getExtras().get("matchID");
		ivShake = (ImageView) findViewById(R.id.iv_shake);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);

		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);

		iv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// 0.先判断是否有队伍，没有队伍提示创建队伍
				try {
					// The log call also acts as the team check: any exception while reaching the
					// first team's id, such as get(0) on an empty list, is caught and ends the
					// shake with a toast. This ensures the same get(0) below only runs when a team
					// exists.
					LogUtils.i(
							"队长报名时的teamID:",
							""
									+ User.getCurrentUser().getmPlayer()
											.getTeams().get(0).id);
				} catch (Exception e1) {
					UIUtils.showToastSafe("你没有自己的队伍");
					return;
				}
				// 1:点击摇一摇后
				// 1.1:先设置返回不可用
				iv_cancel.setEnabled(false);
				// 2:启动摇动动画
				ivShake.startAnimation(AnimationUtils.loadAnimation(
						ShakeActivity.this, R.anim.shake));
				// 3:同时手机其它表现为手机震动
				startVibrato();
				mShakeListener.stop();// 摇动一次后暂时停止监听摇动

				// 4：同时发起网络请求报名参赛

				String message = "{\"team\":"
						+ User.getCurrentUser().getmPlayer().getTeams().get(0).id
						+ ",\"match\":" + matchID + "}";

				// The body is built by string concatenation, so team id 7 and match 3 give
				// {"team":7,"match":3}.
				HttpHelper
						.getHttpHelper()
						.postJSON("http://203.0.113.1:1338/match/signUp", message,
								new HttpHelper.OnSuccess() {
									@Override
									public void parseJson(final String json) {
										LogUtils.i("队长报名成功的json", json);
										// The reply is acted on 2000 ms later. new Handler() binds
										// to the Looper of the thread that calls parseJson, so
										// that thread must have one.
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														try {
															JSONObject obj = new JSONObject(
																	json);
															// getBoolean throws if "success" is missing or not a
															// boolean, and that lands in the catch below with
															// the server-error toast.
															boolean success = obj
																	.getBoolean("success");

															if (success) {// 成功返回
																setResult(SIGNUP_SUCCESS);
																finish();
															} else if (!success) {
																String msg = obj
																		.getString("message");
																UIUtils.showToastSafe(msg);
														    }
														} catch (Exception e) {
															UIUtils.showToastSafe("服务器内部错误");
															e.printStackTrace();
														}
													
														// This runs after the success branch, the message
														// branch and the catch alike. On success finish()
														// has already been called, so isFinishing() keeps
														// the listener stopped.
														iv_cancel
																.setEnabled(true);
														mVibrator.cancel();
														if (!isFinishing())// 已返回或已报名成功时不再监听
															mShakeListener
																	.start();
													}
												}, 2 * 1000);
									}
								}, new HttpHelper.OnFailure() {
									@Override
									public void error(Exception e) {
										// Same cleanup as the delayed reply path, but it runs
										// immediately with no two-second wait.
										LogUtils.i("队长报名失败", e.getMessage());
										UIUtils.showToastSafe("网络异常");
										iv_cancel.setEnabled(true);
										mVibrator.cancel();
										if (!isFinishing())
											mShakeListener.start();
									}
								});
			}
		});
	}

	/**
	 * 手机震动，震动模式只执行一次
	 */
	public void startVibrato() {
		// The pattern is read as off 100 ms, on 200 ms, off 500 ms, on 200 ms; a repeat index of
		// -1 plays it once.
		mVibrator.vibrate(new long[] { 100, 200, 500, 200 }, -1);
	}

	Vibrator mVibrator;
	ShakeListener mShakeListener = null;
	private ImageView ivShake;
	private ImageView iv_cancel;

	private int matchID;// 参赛赛事的Id

	/**
	 * Handed to setResult when the server reports success, so the caller can tell a completed
	 * sign-up apart from a plain back-out.
	 */
	public static final int SIGNUP_SUCCESS = 13;// 成功返回码

	/**
	 * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
	 */
	public void shake_activity_back(View view) {

		finish();

	}

	protected void onDestroy() {
		super.onDestroy();

		if (mShakeListener != null) // 如果摇动过且没有停止该动作时将其停止
		{
			// This also runs when the shake callback already called stop(), so the listener never
			// outlives the activity.
			mShakeListener.stop();
		}
	}
}
