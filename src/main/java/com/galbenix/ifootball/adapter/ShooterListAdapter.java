/*
 * Shows shooter list rows built by ShooterListHolder in a pull-to-refresh list. onLoad returns a
 * new empty list each time, and row clicks are ignored.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.ShooterList;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.ShooterListHolder;

import java.util.ArrayList;
import java.util.List;

public class ShooterListAdapter extends DefaultAdapter {

	public ShooterListAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new ShooterListHolder();
	}

	@Override
	protected List onLoad() {
		List<ShooterList> tempList = new ArrayList<ShooterList>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

	}

}
