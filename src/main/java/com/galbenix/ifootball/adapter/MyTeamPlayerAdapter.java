/*
 * Shows team players with MyTeamPlayerHolder and lets a tap toggle each player's selected flag.
 * onLoad returns a new empty list on every call.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.MyTeamPlayerHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTeamPlayerAdapter extends DefaultAdapter {

	public MyTeamPlayerAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new MyTeamPlayerHolder();
	}

	@Override
	protected List onLoad() {
		List<Player> tempList = new ArrayList<Player>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		Player mCurrentPlayer = (Player) datas.get(position);	
		// After the flag is toggled, notifyDataSetChanged makes the list rebind so the changed
		// state can be drawn. Tapping the same row again undoes the selection.
		mCurrentPlayer.setSelected(!mCurrentPlayer.isSelected());
		notifyDataSetChanged();
	}

}
