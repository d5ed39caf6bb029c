/*
 * One shared Gson instance; Gson is thread-safe, so it can be reused from any thread.
 */
package com.galbenix.ifootball.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson: 字段名就是json的key
 */
public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static Gson defaultGson() {
		return GSON;
	}
}
