/*
 * Converts server ISO timestamps to GMT+8 display text and parses or formats plain local
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.galbenix.ifootball.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具
 */
public class MyDateUtils {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** 显示用的时区: 东八区(和TeamDetailActivity自己加8小时的做法一致) */
	private static final TimeZone DISPLAY_ZONE = TimeZone.getTimeZone("GMT+08:00");
	/**
	 * Groups: date, hour:minute, optional seconds, optional fraction, optional Z or offset; the
	 * fraction and anything after the zone are dropped.
	 */
	private static final Pattern ISO = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2})(:\\d{2})?(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?.*");

	/**
	 * 服务器的ISO时间(UTC, 如"2015-06-01T10:30:00.000Z", 带时区偏移时按偏移)转为东八区的"yyyy-MM-dd HH:mm:ss";
	 * 认不出的字符串原样返回
	 */
	public static String getNomalTime(String iso) {
		if (iso == null) {
			return null;
		}
		Matcher m = ISO.matcher(iso.trim());
		if (!m.matches()) {
			return iso;
		}
		// A missing zone counts as UTC; "+05:30" becomes "+0530" for the Z pattern.
		String zone = m.group(5) == null || m.group(5).equals("Z") ? "+0000" : m.group(5).replace(":", "");
		// Example: "2015-06-01T10:30:00.000Z" becomes "2015-06-01 10:30:00 +0000", shown as
		// "2015-06-01 18:30:00"; missing seconds become ":00".
		String text = m.group(1) + " " + m.group(2) + (m.group(3) == null ? ":00" : m.group(3)) + " " + zone;
		try {
			Date date = new SimpleDateFormat(FORMAT + " Z", Locale.US).parse(text);
			SimpleDateFormat display = new SimpleDateFormat(FORMAT, Locale.US);
			display.setTimeZone(DISPLAY_ZONE);
			return display.format(date);
		} catch (ParseException e) {
			return iso;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss"按本机时区解析, 不做时区换算; 解析不了返回null */
	public static Date strToDate(String str) {
		try {
			return new SimpleDateFormat(FORMAT, Locale.US).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 按本机时区格式化为"yyyy-MM-dd HH:mm:ss" */
	public static String dateToStr(Date date) {
		// SimpleDateFormat is not thread-safe, so no formatter is shared between calls.
		return new SimpleDateFormat(FORMAT, Locale.US).format(date);
	}
}
