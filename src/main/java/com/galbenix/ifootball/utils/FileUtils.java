/*
 * Returns absolute directory paths from the application context.
 */
package com.galbenix.ifootball.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用用到的目录(路径末尾不带"/")
 */
public class FileUtils {

	/** 拍照的临时目录: 外部存储上本应用的icon目录, 没有外部存储时用内部files/icon */
	public static String geIconDir() {
		Context context = UIUtils.getContext();
		File dir = context.getExternalFilesDir("icon");
		// getExternalFilesDir gives null when shared storage is unavailable; the internal fallback
		// directory is not created here.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "icon");
		}
		return dir.getAbsolutePath();
	}

	/** 缓存目录 */
	public static String getCacheDir() {
		return UIUtils.getContext().getCacheDir().getAbsolutePath();
	}
}
