/*
 * Shows the red and yellow card list in a pull-to-refresh list, with rows drawn by
 * YellowRedListHolder. onLoad returns a new empty list each time, and row clicks do nothing.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.RedYellowList;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.YellowRedListHolder;

import java.util.ArrayList;
import java.util.List;

public class RedYellowListAdapter extends DefaultAdapter {

	public RedYellowListAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new YellowRedListHolder();
	}

	@Override
	protected List onLoad() {
		List<RedYellowList> tempList = new ArrayList<RedYellowList>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

	}

}
