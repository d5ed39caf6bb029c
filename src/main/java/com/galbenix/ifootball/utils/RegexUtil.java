/*
 * Null-safe format checks for email, landline and mainland mobile numbers, each matching the whole
 * string.
 */
package com.galbenix.ifootball.utils;

import java.util.regex.Pattern;

/**
 * 注册时的格式校验
 */
public class RegexUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	/** 固定电话: 可带区号(0开头3-4位, 可有"-"), 7-8位号码, 可带分机号 */
	private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
	/** 大陆手机: 1开头, 第二位3-9, 共11位 */
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean checkTelephone(String phone) {
		return phone != null && TELEPHONE.matcher(phone).matches();
	}

	public static boolean checkCellphone(String phone) {
		return phone != null && CELLPHONE.matcher(phone).matches();
	}
}
