/*
 * Keeps a static reference to the running application and initializes the Parse client at process
 * start, using the package name as its application id.
 */
package com.galbenix.ifootball;

import android.app.Application;

import com.parse.Parse;

/**
 * 应用入口: 给UIUtils提供全局Context, 并初始化Parse推送(服务器与其他接口同一台机器)
 */
public class BaseApplication extends Application {
	private static BaseApplication mApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getPackageName())
				.server("http://203.0.113.10:1338/parse/")
				.build());
	}

	public static BaseApplication getApplication() {
		return mApplication;
	}
}
