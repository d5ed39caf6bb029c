/*
 * A ViewPager that asks its parent not to intercept on every touch event it gets, before normal
 * dispatch, so a parent pager or scroll view cannot take its horizontal swipes.
 */
package com.galbenix.ifootball.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在外层ViewPager里的ViewPager：触摸时不让父容器拦截，左右滑动只翻自己的页。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
