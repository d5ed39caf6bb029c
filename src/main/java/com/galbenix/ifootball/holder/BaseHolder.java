/*
 * List-row holder base: the constructor builds the row through initView and tags the row with the
 * holder, so a recycled row yields its holder again.
 */
package com.galbenix.ifootball.holder;

import android.view.View;

/**
 * 列表条目的基类: 构造时就创建条目的View, 并把自己存进它的tag(DefaultAdapter复用时取出来)
 */
public abstract class BaseHolder<T> {
	private View contentView;

	public BaseHolder() {
		contentView = initView();
		contentView.setTag(this);
	}

	public View getContentView() {
		return contentView;
	}

	/** 创建条目的View; 在父类构造方法里调用, 子类字段的初始化还没执行 */
	public abstract View initView();

	/** 把数据显示到条目上 */
	public abstract void refreshView(T info, int position);
}
