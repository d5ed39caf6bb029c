/*
 * Shows a message with one confirm button that only closes the dialog.
 */
package com.galbenix.ifootball.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 简单的提示对话框
 */
public class DialogUtils {

	public static void show(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
