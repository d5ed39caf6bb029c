/*
 * Formats the current local time to the millisecond as 17 digits, with a new formatter per call
 * because SimpleDateFormat is not thread-safe.
 */
package com.galbenix.ifootball.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的文字, 用在OSS对象名里
 */
public class Date11Utils {

	/** 如"20150601183005123"(到毫秒, 只有数字) */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}
}
