/*
 * Footer row of a paged list that shows a loading panel for HAS_MORE, an error panel for ERROR and
 * neither for NO_MORE.
 */
package com.galbenix.ifootball.holder;

import android.view.View;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.DefaultAdapter;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 列表最后的"加载更多"条目; 点它时DefaultAdapter去加载下一页
 */
public class MoreHolder extends BaseHolder<Integer> {
	/** 还有更多/加载成功 */
	public static final int HAS_MORE = 0;
	/** 没有更多数据 */
	public static final int NO_MORE = 1;
	/** 加载出错 */
	public static final int ERROR = 2;

	/**
	 * Assigned by initView during the superclass constructor; they have no initializers, which
	 * would otherwise reset them to null afterwards.
	 */
	private View rl_more_loading;
	private View rl_more_error;

	public MoreHolder(DefaultAdapter adapter, int state) {
		// The row already exists here, so this only applies the starting state.
		refreshView(state, 0);
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_more);
		rl_more_loading = view.findViewById(R.id.rl_more_loading);
		rl_more_error = view.findViewById(R.id.rl_more_error);
		return view;
	}

	@Override
	public void refreshView(Integer state, int position) {
		rl_more_loading.setVisibility(state == HAS_MORE ? View.VISIBLE : View.GONE);
		rl_more_error.setVisibility(state == ERROR ? View.VISIBLE : View.GONE);
	}
}
