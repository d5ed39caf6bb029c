package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView
 * (only what this app uses): a real ListView with exactly one header row, a small "下拉刷新" line,
 * so item positions are one more than data indexes (as in the library). Tapping the header, or
 * pulling the list down by more than the header's height while it is at the top, shows
 * "正在刷新..." and calls the refresh listener (if one is set); onRefreshComplete() puts the
 * header back.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private static final String PULL_LABEL = "下拉刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	private TextView mHeader;
	private boolean mRefreshing;
	private float mDownY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		mHeader = new TextView(context);
		mHeader.setText(PULL_LABEL);
		mHeader.setTextColor(Color.GRAY);
		mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeader.setGravity(Gravity.CENTER);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		mHeader.setPadding(0, padding, 0, padding);
		// Tap-to-refresh on the header exists only in this stub; the library refreshes only on a
		// pull.
		mHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		// not selectable: a click on the header never reaches the item click listener
		listView.addHeaderView(mHeader, null, false);
		return listView;
	}

	/** Watches every touch (whichever row takes it) for a pull down from the top of the list. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		ListView lv = getRefreshableView();
		boolean atTop = lv.getFirstVisiblePosition() == 0
				&& (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= 0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = atTop ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && atTop && event.getY() - mDownY > Math.max(mHeader.getHeight(), 1)) {
				startRefresh();
			}
			mDownY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void startRefresh() {
		if (mRefreshing || !hasRefreshListener()) {
			return;
		}
		mRefreshing = true;
		mHeader.setText(REFRESHING_LABEL);
		callRefreshListener();
	}

	@Override
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText(PULL_LABEL);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
