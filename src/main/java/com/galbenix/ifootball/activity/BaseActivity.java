/*
 * Tracks the most recently created or resumed activity in a static field. On destroy the field is
 * cleared only if it still points to the destroyed activity, so a later activity's entry is kept.
 */
package com.galbenix.ifootball.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类: 记住前台的Activity, UIUtils从适配器里启动界面时用它
 */
public class BaseActivity extends FragmentActivity {
	private static BaseActivity mForegroundActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mForegroundActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mForegroundActivity = this;
	}

	@Override
	protected void onDestroy() {
		if (mForegroundActivity == this) {
			mForegroundActivity = null;
		}
		super.onDestroy();
	}

	public static BaseActivity getForegroundActivity() {
		return mForegroundActivity;
	}
}
