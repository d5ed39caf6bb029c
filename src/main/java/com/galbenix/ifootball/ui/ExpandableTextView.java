/*
 * Text block that measures its full line count after each setConvertText and, when it exceeds the
 * collapsed limit, shows a toggle and clips the text. The collapsed flag for each list position is
 * read from and written back to the caller's SparseBooleanArray, so recycled rows keep each item's
 * state.
 */
package com.galbenix.ifootball.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;

/**
 * 可折叠文本：文字超过 maxCollapsedLines 行（默认8行）时先折叠显示，点击文字或“展开/收起”切换，
 * 折叠状态按位置记录在调用方传入的 SparseBooleanArray 里。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_COLLAPSED_LINES = 8;

	private TextView mTv;
	private TextView mButton;
	private int mMaxCollapsedLines;
	/** 需要重新计算是否要折叠 */
	private boolean mRelayout;
	private boolean mCollapsed = true;
	/**
	 * Owned by the caller; a position missing from it counts as collapsed.
	 */
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
		a.recycle();
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.expandable_textview_discuss, this);
		mTv = (TextView) findViewById(R.id.expandable_text);
		mButton = (TextView) findViewById(R.id.expand_collapse);
		mTv.setOnClickListener(this);
		mButton.setOnClickListener(this);
	}

	public void setConvertText(SparseBooleanArray collapsedStatus, int position, String text) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		mCollapsed = collapsedStatus.get(position, true);
		mButton.setText(mCollapsed ? "展开" : "收起");
		mRelayout = true;
		mTv.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing when the text fits and the toggle is hidden.
		if (mButton.getVisibility() != View.VISIBLE) {
			return;
		}
		mCollapsed = !mCollapsed;
		mButton.setText(mCollapsed ? "展开" : "收起");
		if (mCollapsedStatus != null) {
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The line count is recomputed only once after new text, not on every measure pass.
		if (!mRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		// 先不限行数量出实际行数，不超过折叠行数就不显示“展开”
		mButton.setVisibility(View.GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example with a limit of 8: five lines keep the button hidden and the text whole; twelve
		// collapsed lines are clipped to 8 and show the button.
		if (mTv.getLineCount() <= mMaxCollapsedLines) {
			return;
		}
		if (mCollapsed) {
			mTv.setMaxLines(mMaxCollapsedLines);
		}
		mButton.setVisibility(View.VISIBLE);
		// Measured again so the clipped text and the now-visible button get their final sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
