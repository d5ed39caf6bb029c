/*
 * Lets the user drag a front view left, up to the back view's width, to uncover the back view. A
 * ViewDragHelper moves only the front view. Its position is kept in mFrontLeft, and the status is
 * derived from that position on each move. onLayout re-applies the offset so layout passes do not
 * snap the row closed, and open and close only start animated slides.
 */
package com.evbelix.slide.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧拉删除条目：子View [0] 为后面的按钮区（靠右放置），[1] 为前景，前景左滑露出按钮区。
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

	public enum Status {
		Close, Open, Swiping
	}

	private ViewDragHelper mDragHelper;
	private View mBackView, mFrontView;
	private int mFrontLeft;
	private Status mStatus = Status.Close;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				return child == mFrontView;
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return mBackView.getWidth();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// The front stays between minus the back width and 0. With a 200 px back, a drag
				// to -250 stops at -200, and it cannot move right of rest.
				return Math.max(-mBackView.getWidth(), Math.min(0, left));
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				mFrontLeft = left;
				mStatus = left == 0 ? Status.Close : left == -mBackView.getWidth() ? Status.Open : Status.Swiping;
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				// Any leftward fling opens and any rightward fling closes. With no velocity and a
				// 200 px back, release at -120 opens and release at -80 closes.
				if (xvel < 0 || xvel == 0 && mFrontLeft < -mBackView.getWidth() / 2) {
					slideTo(-mBackView.getWidth());
				} else {
					slideTo(0);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBackView = getChildAt(0);
		mFrontView = getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// An open row is re-pinned to the back view's current width, so it stays fully open if
		// that width changed.
		if (mStatus == Status.Open) {
			mFrontLeft = -mBackView.getWidth();
		}
		mFrontView.offsetLeftAndRight(mFrontLeft - mFrontView.getLeft());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		return true;
	}

	/** 每帧推进一步滑动动画，直到停下 */
	private Runnable mSettleRunnable = new Runnable() {

		@Override
		public void run() {
			if (mDragHelper.continueSettling(true)) {
				ViewCompat.postOnAnimation(SwipeLayout.this, this);
			}
		}
	};

	private void slideTo(int left) {
		// When the front is already at the target, no slide is queued and the status is left as it
		// is.
		if (mDragHelper.smoothSlideViewTo(mFrontView, left, 0)) {
			removeCallbacks(mSettleRunnable);
			ViewCompat.postOnAnimation(this, mSettleRunnable);
		}
	}

	@Override
	public void open() {
		slideTo(-mBackView.getWidth());
	}

	@Override
	public void close() {
		slideTo(0);
	}

	@Override
	public Status getCurrentStatus() {
		return mStatus;
	}
}
