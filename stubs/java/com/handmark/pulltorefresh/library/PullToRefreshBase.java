package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (only
 * what this app uses): a vertical LinearLayout around one refreshable view, plus the refresh
 * listener that the subclass fires.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	protected boolean hasRefreshListener() {
		return mOnRefreshListener != null;
	}

	/** Calls the refresh listener; the subclass shows the refreshing state first. */
	protected void callRefreshListener() {
		// No null check here, unlike the library; PullToRefreshListView calls this only after
		// hasRefreshListener().
		mOnRefreshListener.onRefresh(this);
	}

	/** Ends the refreshing state once the caller has new data. */
	public abstract void onRefreshComplete();
}
