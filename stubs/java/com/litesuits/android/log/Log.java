package com.litesuits.android.log;

/**
 * Stand-in for LiteSuits' com.litesuits.android.log.Log (only i): writes to android.util.Log,
 * a null message is logged as "null".
 */
public class Log {

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, String.valueOf(msg));
	}
}
