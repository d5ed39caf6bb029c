/*
 * Lists campus teams through CampusTeamHolder and opens CampusTeamDetailActivity for a tapped row,
 * passing the team under "campusteam" with request code 0.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.CampusTeamDetailActivity;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusTeamHolder;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusTeamAdapter extends DefaultAdapter {
	public CampusTeamAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		// No adapter for the holder: a redraw asked on every bind would bind the rows again without end.
		return new CampusTeamHolder(null);
	}


	@Override
	protected List onLoad() {
		// Load more returns an empty list, so the footer switches to its no-more state and no rows
		// are added.
		List<SocialTeam> tempList = new ArrayList<SocialTeam>();
		return tempList;

	}
	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(UIUtils.getContext(),
				CampusTeamDetailActivity.class);
		Bundle bundle = new Bundle();
		// The raw constructor does not check element types, so this cast throws ClassCastException
		// if datas holds anything but CampusTeam.
		bundle.putSerializable("campusteam", (CampusTeam) datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent, 0);
	}
	
}
