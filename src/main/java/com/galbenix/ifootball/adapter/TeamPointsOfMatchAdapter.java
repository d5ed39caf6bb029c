/*
 * Draws match-point rows with TeamPointOfMatchHolder over the list given to the constructor. Its
 * load step returns a newly made empty MatchPoint list on every call, and tapping a row does
 * nothing.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.MatchPoint;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.TeamPointOfMatchHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamPointsOfMatchAdapter extends DefaultAdapter {

	public TeamPointsOfMatchAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new TeamPointOfMatchHolder();
	}

	@Override
	protected List onLoad() {
		
		List<MatchPoint> tempList = new ArrayList<>();

		return tempList;

	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {

	}

}
