/*
 * Static UI helpers built on the application context: main-thread execution, toasts, inflation,
 * activity starts through the foreground activity, and query-string encoding of full URLs.
 */
package com.galbenix.ifootball.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.galbenix.ifootball.BaseApplication;
import com.galbenix.ifootball.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 界面相关的工具: 全局Context, 主线程执行, 吐司, 从适配器里启动界面
 */
public class UIUtils {

	public static Context getContext() {
		return BaseApplication.getApplication();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	/** 在主线程执行; 已经在主线程时立即执行 */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			// A new Handler on the main looper per call; the runnable runs later, after the
			// current main-thread work.
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/** 任何线程都可以调用, 吐司在主线程显示 */
	public static void showToastSafe(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 用前台的Activity启动, 没有前台Activity时用全局Context加FLAG_ACTIVITY_NEW_TASK */
	public static void startActivity(Intent intent) {
		Activity activity = BaseActivity.getForegroundActivity();
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			// Starting from a non-activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	/** 结果回到前台的Activity; 没有前台Activity时只能普通启动 */
	public static void startActivityForResult(Intent intent, int requestCode) {
		Activity activity = BaseActivity.getForegroundActivity();
		if (activity != null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			// No activity will receive a result in this case.
			startActivity(intent);
		}
	}

	/**
	 * 给完整的url的查询部分编码(UTF-8, 包括 { } [ ] ' : , 空格和中文), 保留 http://host:port/path?k=v&k=v 的结构
	 */
	public static String urlEncode(String fullUrl) {
		// The part before '?' is never encoded, and a URL without '?' comes back unchanged.
		int index = fullUrl.indexOf('?');
		if (index < 0) {
			return fullUrl;
		}
		StringBuilder sb = new StringBuilder(fullUrl.substring(0, index + 1));
		// The -1 limit keeps empty pairs, so "a=1&&b=" still yields three pairs and keeps its
		// trailing '='.
		String[] pairs = fullUrl.substring(index + 1).split("&", -1);
		for (int i = 0; i < pairs.length; i++) {
			if (i > 0) {
				sb.append('&');
			}
			// Only the first '=' separates key from value; later ones are encoded as %3D in the
			// value.
			int eq = pairs[i].indexOf('=');
			if (eq < 0) {
				sb.append(encode(pairs[i]));
			} else {
				sb.append(encode(pairs[i].substring(0, eq))).append('=')
						.append(encode(pairs[i].substring(eq + 1)));
			}
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			// URLEncoder写成"+"的空格改为%20, 原有的"+"已经是%2B
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
