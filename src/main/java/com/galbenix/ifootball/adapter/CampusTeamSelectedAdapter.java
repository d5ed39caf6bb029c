/*
 * Lets the user pick at most one campus team from the list. onInnerItemClick keeps each item's
 * checked flag and currentTeam in step, and getCurrentTeam returns the pick or null.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusTeamSelectedHolder;

import java.util.ArrayList;
import java.util.List;

public class CampusTeamSelectedAdapter extends DefaultAdapter {
	public CampusTeamSelectedAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}
	private CampusTeam currentTeam;
	@Override
	public BaseHolder getHolder() {
		return new CampusTeamSelectedHolder();
	}

	@Override
	protected List onLoad() {
		List<CampusTeam> tempList = new ArrayList<CampusTeam>();

		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		CampusTeam tempTeam=(CampusTeam) datas.get(position);
		// Teams are matched by id, not identity. With team 2 selected, tapping it again clears the
		// selection; tapping team 4 instead unchecks every other row, checks 4 and makes it
		// current.
		if(currentTeam!=null&&tempTeam.getId().equals(currentTeam.getId())){
			// 再次点击已选中的球队,取消选中
			currentTeam=null;
			 tempTeam.setChecked(false);
		}else{
			// 只选中当前点击的球队
			for(int i=0;i<datas.size();i++){
				if(position!=i){
					((CampusTeam)datas.get(i)).setChecked(false);
				}else{
					((CampusTeam)datas.get(i)).setChecked(true);
					currentTeam=tempTeam;
				}
			}
		}
		// Redraws so each holder shows the updated checked flags.
		notifyDataSetChanged();
	}

	/**
	 * Returns null when nothing is selected or the last selection was tapped a second time.
	 */
	public CampusTeam getCurrentTeam() {
		return currentTeam;
	}
}
