/*
 * Lists the current user's teams with MyTeamHolder and opens TeamDetailActivity for a tapped team.
 * onLoad compares the user's player's team list against the rows already shown and returns only
 * the teams that are missing.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity.TeamDetailActivity;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.MyTeamHolder;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends DefaultAdapter {

	public MyTeamAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
		data = datas;
	}

	/**
	 * Holds the list passed to the constructor. onLoad uses it only for its size.
	 */
	private List<Team> data;

	@Override
	public BaseHolder getHolder() {
		return new MyTeamHolder();
	}

	@Override
	protected List onLoad() {
		List<Team> tempList = new ArrayList<Team>();
		// 只添加列表中还没有的球队
		if (User.getCurrentUser().getmPlayer().teams.size() > data.size()) {
			for (int i = 0; i < User.getCurrentUser().getmPlayer().teams.size(); i++) {
				// List.contains compares with equals, so a team counts as already shown only if
				// Team equality matches an existing entry.
				if (!datas.contains(User.getCurrentUser().getmPlayer().teams
						.get(i))) {
					tempList.add(User.getCurrentUser().getmPlayer().teams.get(i));
				}
			}
		}
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(UIUtils.getContext(),
				TeamDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", (Team) datas.get(position));
		intent.putExtras(bundle);
		// The team is passed under "info", and the activity is started for a result with request
		// code 0.
		UIUtils.startActivityForResult(intent, 0);
	}

}
