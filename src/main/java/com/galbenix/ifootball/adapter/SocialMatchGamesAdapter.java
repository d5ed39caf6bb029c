/*
 * Shows the games of a social match with SocialMatchGamesHolder in a pull-to-refresh list. onLoad
 * returns a new empty list of Games each time, and row taps do nothing.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.Games;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SocialMatchGamesHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialMatchGamesAdapter extends DefaultAdapter {

	public SocialMatchGamesAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new SocialMatchGamesHolder();
	}

	@Override
	protected List onLoad() {
		List<Games> tempList = new ArrayList<Games>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

	}

}
