/*
 * Main panel for DragLayout. Once setDragLayout has been called, any status other than Close takes
 * every touch away from the children and closes the menu with animation when the finger lifts.
 * With no DragLayout set, it behaves as a plain RelativeLayout.
 */
package com.evbelix.slide.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * DragLayout 的主面板：侧滑菜单打开时拦截触摸，点击则关闭菜单；关闭时正常分发。
 */
public class DragRelativeLayout extends RelativeLayout {

	private DragLayout mDragLayout;

	public DragRelativeLayout(Context context) {
		super(context);
	}

	public DragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDragLayout(DragLayout dragLayout) {
		mDragLayout = dragLayout;
	}

	private boolean isOpened() {
		return mDragLayout != null && mDragLayout.getStatus() != DragLayout.Status.Close;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isOpened()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isOpened()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mDragLayout.close(true);
			}
			// Consuming the whole gesture keeps taps from reaching the panel's content while a
			// menu shows.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
