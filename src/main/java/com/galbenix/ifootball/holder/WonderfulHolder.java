/*
 * Supplies a blank TextView as the row view and ignores any data bound to it.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.TextView;

import com.galbenix.ifootball.utils.UIUtils;

/**
 * 占位条目视图，不显示内容
 */
public class WonderfulHolder extends BaseHolder {
	@Override
	public View initView() {
		return new TextView(UIUtils.getContext());
	}
	@Override
	public void refreshView(Object info, int postion) {
	}
}
