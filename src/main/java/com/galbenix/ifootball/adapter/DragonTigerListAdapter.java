/*
 * Feeds a pull-to-refresh list whose rows are drawn by DragonTigerListHolder. Row clicks do
 * nothing, and onLoad returns null rather than a list of further items, so rows come only from the
 * list given to the constructor.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.DragonTigerListHolder;

import java.util.List;

public class DragonTigerListAdapter extends DefaultAdapter {

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}

	public DragonTigerListAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new DragonTigerListHolder();
	}

	@Override
	protected List onLoad() {
		return null;
	}
}
