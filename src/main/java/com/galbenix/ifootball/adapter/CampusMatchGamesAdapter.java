/*
 * Binds a list of Games rows through CampusMatchGamesHolder on top of DefaultAdapter, and tapping
 * a row has no effect.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.Games;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusMatchGamesHolder;

import java.util.ArrayList;
import java.util.List;

public class CampusMatchGamesAdapter  extends DefaultAdapter{

	public CampusMatchGamesAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new CampusMatchGamesHolder();
	}
	

	@Override
	protected List onLoad() {
		// An empty result makes DefaultAdapter.loadMore switch the footer to its no-more state.
		List<Games> tempList = new ArrayList<Games>();

		return tempList;

	}
	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
	}
	

}
