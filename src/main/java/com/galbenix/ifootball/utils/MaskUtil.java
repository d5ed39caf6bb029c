/*
 * Keeps at most one full-screen loading dialog in a static field; showMask replaces any earlier
 * one.
 */
package com.galbenix.ifootball.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.galbenix.ifootball.R;

/**
 * 加载数据时盖住整个界面的遮盖层(布局mask, 中间一个ProgressBar)
 */
public class MaskUtil {
	private static Dialog mDialog;

	public static void showMask(Activity activity) {
		dismiss();
		mDialog = new Dialog(activity, R.style.CommonDialog);
		mDialog.setContentView(R.layout.mask);
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.show();
	}

	/** 没有遮盖层或已经关掉时什么也不做 */
	public static void dismiss() {
		Dialog dialog = mDialog;
		// The field is cleared first, so a repeated dismiss finds nothing.
		mDialog = null;
		// A dialog already closed elsewhere is skipped.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// 所在的Activity已经销毁, 窗口已不在
			}
		}
	}
}
