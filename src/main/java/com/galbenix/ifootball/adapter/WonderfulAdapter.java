/*
 * Draws each row with a WonderfulHolder over the list passed in; its load step returns null rather
 * than a list, and a row tap does nothing.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.WonderfulHolder;

import java.util.List;

public class WonderfulAdapter extends DefaultAdapter {

	public WonderfulAdapter(List datas, PullToRefreshListView pullToRefreshListView) {
		super(datas, pullToRefreshListView);
	}

	@Override
	public BaseHolder getHolder() {
		return new WonderfulHolder();
	}

	@Override
	protected List onLoad() {
		return null;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}

}
