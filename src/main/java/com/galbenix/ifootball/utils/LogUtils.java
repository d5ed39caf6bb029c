/*
 * Info and error logging whose String.valueOf call turns a null message into the text "null".
 */
package com.galbenix.ifootball.utils;

import android.util.Log;

/**
 * 日志工具: msg常是e.getMessage(), 可能为null, 记为"null"
 */
public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
