/*
 * Feeds a pull-to-refresh list whose rows are drawn by NewsHolder. Row clicks are ignored, and
 * onLoad returns null instead of a list of further items.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.NewsHolder;

import java.util.List;

public class NewsAdapter extends DefaultAdapter {

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}

	public NewsAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new NewsHolder();
	}

	@Override
	protected List onLoad() {
		return null;
	}
}
