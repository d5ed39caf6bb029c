/*
 * Stacks three children, a left menu, a right panel and a main panel, and lets the user drag the
 * main panel sideways to uncover one of the other two. A ViewDragHelper captures only the main
 * panel. Each move it reports is stored in mMainLeft and passed to dispatchDragEvent, which picks
 * the visible side, scales the views, and updates the status and listener. onLayout re-applies
 * mMainLeft so a layout pass does not snap the panel back to its resting place.
 */
package com.evbelix.slide.drag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * 三层侧滑布局：子View按XML顺序为 [0]左菜单、[1]右面板、[2]主面板。
 * 主面板右移露出左菜单，左移露出右面板；可拖拽，也可用 open/close 打开关闭。
 */
public class DragLayout extends FrameLayout {

	public enum Status {
		Close, Open, Draging
	}

	public enum Direction {
		Left, Right
	}

	public interface OnDragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);

		void onStartOpen(Direction direction);
	}

	private ViewDragHelper mDragHelper;
	private OnDragListener mDragListener;
	private View mLeftContent, mRightContent, mMainContent;
	/**
	 * mRange is how far the main panel may travel either way: 60% of the width, set in
	 * onSizeChanged, and 0 until then.
	 */
	private int mWidth, mRange;
	/** 主面板当前的left */
	private int mMainLeft;
	/** 这次拖拽开始时主面板的left */
	private int mCapturedLeft;
	private Status mStatus = Status.Close;
	private Direction mDirection = Direction.Left;
	private boolean mScaleEnable = true;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDragHelper = ViewDragHelper.create(this, mCallback);
	}

	private ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == mMainContent;
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			// Remembering where the drag began lets the clamp keep an already open side from
			// swinging over to the other one.
			mCapturedLeft = mMainLeft;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return mRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// 拖拽开始时已打开的一侧只能在该侧移动（拖过头停在关闭处），开始时关闭则两侧都可以
			int min = mCapturedLeft > 0 ? 0 : -mRange;
			// With mRange 600, a drag starting at 300 may move from 0 to 600, one starting at -300
			// from -600 to 0, and one starting closed from -600 to 600.
			int max = mCapturedLeft < 0 ? 0 : mRange;
			return Math.max(min, Math.min(max, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (left != changedView.getLeft()) {
				// abort() 报告动画终点但并没有移动View，忽略
				return;
			}
			mMainLeft = left;
			dispatchDragEvent();
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// 松手时按速度和位置决定打开哪一侧或关闭
			if (mMainLeft > 0 && (xvel > 0 || xvel == 0 && mMainLeft > mRange / 2)) {
				// && binds tighter than ||. With mRange 600, a panel released at 350 with no
				// velocity opens, one released at 250 closes, and a leftward fling closes it. The
				// right side mirrors this.
				open(true, Direction.Left);
			} else if (mMainLeft < 0 && (xvel < 0 || xvel == 0 && mMainLeft < -mRange / 2)) {
				open(true, Direction.Right);
			} else {
				close(true);
			}
		}
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLeftContent = getChildAt(0);
		mRightContent = getChildAt(1);
		mMainContent = getChildAt(2);
		showMenu(mDirection);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mRange = (int) (mWidth * 0.6f);
		if (mStatus == Status.Open) {
			// An open panel is pinned to the new full range so the next layout keeps it fully open
			// after a resize.
			mMainLeft = mDirection == Direction.Left ? mRange : -mRange;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 保持主面板在当前拖拽位置
		mMainContent.offsetLeftAndRight(mMainLeft - mMainContent.getLeft());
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
				// Each step moves the panel through onViewPositionChanged, so status and listener
				// stay current during the slide.
				ViewCompat.postOnAnimation(DragLayout.this, this);
			}
		}
	};

	/** 根据主面板位置更新方向、动画和状态，并通知监听器 */
	private void dispatchDragEvent() {
		if (mMainLeft != 0) {
			Direction direction = mMainLeft > 0 ? Direction.Left : Direction.Right;
			// Menu visibility is reset when the drag crosses to the other side or starts from
			// closed.
			if (direction != mDirection || mStatus == Status.Close) {
				mDirection = direction;
				showMenu(direction);
			}
		}
		// With mRange 600 and mMainLeft -300, percent is 0.5. A zero range gives 0 rather than
		// dividing by zero.
		float percent = mRange == 0 ? 0 : Math.abs(mMainLeft) * 1.0f / mRange;
		animViews(percent);
		// Close only at exactly 0 and Open only at the full range, so -300 of 600 counts as
		// Draging.
		setStatus(mMainLeft == 0 ? Status.Close : percent >= 1 ? Status.Open : Status.Draging, percent);
	}

	private void setStatus(Status status, float percent) {
		Status last = mStatus;
		mStatus = status;
		if (mDragListener == null) {
			return;
		}
		// On each update onStartOpen fires once when leaving Close and onDrag fires every time.
		// onOpen or onClose fires only when the status actually changes.
		if (last == Status.Close && status != Status.Close) {
			mDragListener.onStartOpen(mDirection);
		}
		mDragListener.onDrag(percent);
		if (status != last) {
			if (status == Status.Open) {
				mDragListener.onOpen();
			} else if (status == Status.Close) {
				mDragListener.onClose();
			}
		}
	}

	/** 只显示当前方向的菜单，另一侧隐藏 */
	private void showMenu(Direction direction) {
		mLeftContent.setVisibility(direction == Direction.Left ? View.VISIBLE : View.INVISIBLE);
		mRightContent.setVisibility(direction == Direction.Right ? View.VISIBLE : View.INVISIBLE);
	}

	/** 缩放效果：主面板缩小，菜单由小变大、由侧边移入 */
	private void animViews(float percent) {
		View menu = mDirection == Direction.Left ? mLeftContent : mRightContent;
		// With scaling on and percent 0.5, the main panel scales to 0.9, the menu to 0.75, and a
		// left menu in a 1000 px layout shifts by -250. With scaling off, every scale is 1 and
		// there is no shift.
		float mainScale = mScaleEnable ? 1 - 0.2f * percent : 1;
		float menuScale = mScaleEnable ? 0.5f + 0.5f * percent : 1;
		float menuTrans = mScaleEnable ? (mDirection == Direction.Left ? -1 : 1) * mWidth / 2.0f * (1 - percent) : 0;
		ViewHelper.setScaleX(mMainContent, mainScale);
		ViewHelper.setScaleY(mMainContent, mainScale);
		ViewHelper.setScaleX(menu, menuScale);
		ViewHelper.setScaleY(menu, menuScale);
		ViewHelper.setTranslationX(menu, menuTrans);
	}

	public void switchScaleEnable() {
		mScaleEnable = !mScaleEnable;
		animViews(mRange == 0 ? 0 : Math.abs(mMainLeft) * 1.0f / mRange);
	}

	public void setDragListener(OnDragListener dragListener) {
		mDragListener = dragListener;
	}

	public Status getStatus() {
		return mStatus;
	}

	/** 正在打开或已打开的一侧，关闭后保留上次的一侧，默认 Left */
	public Direction getDirction() {
		return mDirection;
	}

	public void open(boolean animate) {
		open(animate, Direction.Left);
	}

	public void open(boolean animate, Direction direction) {
		int finalLeft = direction == Direction.Left ? mRange : -mRange;
		if (mStatus != Status.Close && direction != mDirection) {
			// 另一侧正打开着，先关上
			close(false);
		}
		if (mDirection != direction) {
			mDirection = direction;
			showMenu(direction);
		}
		// smoothSlideViewTo returns false when no movement is needed, which falls through to the
		// jump. Removing any queued runnable first keeps one settle loop.
		if (animate && mDragHelper.smoothSlideViewTo(mMainContent, finalLeft, 0)) {
			removeCallbacks(mSettleRunnable);
			ViewCompat.postOnAnimation(this, mSettleRunnable);
		} else {
			// The jump path applies the open effects and status itself, because no drag callback
			// reports this move.
			mDragHelper.abort();
			mMainLeft = finalLeft;
			mMainContent.offsetLeftAndRight(mMainLeft - mMainContent.getLeft());
			animViews(1);
			setStatus(Status.Open, 1);
		}
	}

	/** 立即关闭（返回键、菜单项用） */
	public void close() {
		close(false);
	}

	public void close(boolean animate) {
		if (animate && mDragHelper.smoothSlideViewTo(mMainContent, 0, 0)) {
			removeCallbacks(mSettleRunnable);
			ViewCompat.postOnAnimation(this, mSettleRunnable);
		} else {
			mDragHelper.abort();
			mMainLeft = 0;
			mMainContent.offsetLeftAndRight(-mMainContent.getLeft());
			animViews(0);
			setStatus(Status.Close, 0);
		}
	}
}
