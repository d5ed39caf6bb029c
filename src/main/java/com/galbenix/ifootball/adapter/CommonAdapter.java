/*
 * Base list adapter over a list the caller owns. getView gets a holder from ViewHolder.get for the
 * recycled view and the single item layout, lets the subclass's convert bind the item to it, and
 * returns the holder's view. The list is kept by reference and must not be null, since getCount
 * calls size on it.
 */
package com.galbenix.ifootball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galbenix.ifootball.holder.ViewHolder;

import java.util.List;

/**
 * 通用适配器: 每个条目用同一个布局, 子类在convert里把数据填到ViewHolder上
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
