/*
 * Rows are drawn by TeamSignupDetailHolder; each load returns a newly made empty list, and a row
 * tap has no effect.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.TeamSignupDetailHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队报名详情Adapter
 */
public class TeamSignupDetailAdapter extends DefaultAdapter {

	public TeamSignupDetailAdapter(List datas,
			PullToRefreshListView pullToRefreshListView) {
		super(datas, pullToRefreshListView);
	}

	@Override
	public BaseHolder getHolder() {
		return new TeamSignupDetailHolder();
	}

	@Override
	protected List onLoad() {

		return new ArrayList<>();

	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}

}
