/*
 * Single-choice list of social teams. currentTeam holds the pick, and each tap either clears it or
 * moves the checked flag to the tapped row before the list is redrawn. getCurrentTeam hands the
 * pick to callers, or null when none is chosen.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SocialTeamSelectedHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现的功能 选择某个球队
 */

public class SocialTeamSelectedAdapter extends DefaultAdapter {
	/**
	 * Null means no team is chosen; teams are matched by getId(), so tapping the chosen team again
	 * counts as a repeat.
	 */
	private SocialTeam currentTeam;
	public SocialTeamSelectedAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new SocialTeamSelectedHolder();
	}

	@Override
	protected List onLoad() {

		List<SocialTeam> tempList = new ArrayList<>();
		
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		//点击某一个item需要更新整个listview
		SocialTeam tempTeam = (SocialTeam) datas.get(position);
		if(currentTeam != null){
			// Tapping the chosen team again deselects it: tap row 2 twice and currentTeam ends
			// null with row 2 unchecked.
			if(tempTeam.getId().equals(currentTeam.getId())){
				currentTeam = null;
				tempTeam.setChecked(false);
			}else{
				// One pass unchecks every other row and checks only the tapped one; with four rows
				// and a tap on row 1, rows 0, 2 and 3 end unchecked.
				for(int i=0;i<datas.size();i++){
					if(position != i){
						((SocialTeam) datas.get(i)).setChecked(false);
					}else{
						SocialTeam bean = (SocialTeam) datas.get(i);
						bean.setChecked(true);
						currentTeam = tempTeam;
					}
				}
			}
		}else{
			for(int i=0;i<datas.size();i++){
				if(position != i){
					((SocialTeam) datas.get(i)).setChecked(false);
				}else{
					SocialTeam bean = (SocialTeam) datas.get(i);
					bean.setChecked(true);
					currentTeam = tempTeam;
				}
			}
		}
		//最后更新整个listview
		this.notifyDataSetChanged();
	}

	//给外界提供一个方法将当前选中的team对象返回
	public SocialTeam getCurrentTeam(){
		return currentTeam;
	}
}
