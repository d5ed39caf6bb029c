/*
 * Binds one campus team into a list row. initView looks up the logo and three text views, and
 * refreshView writes the name, a type-and-leader line, the member count and the logo from a
 * CampusTeam. The logo is requested through the shared ALiImageUtils instance when the team has
 * one; otherwise a default image is set. The holder keeps the CampusTeamAdapter passed to its
 * constructor, which may be null.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.CampusTeamAdapter;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusTeamHolder extends BaseHolder<CampusTeam> {
	private ImageView campusTeamLogo;		/** 球队logo图标 */

	private TextView campusTeamName;	/** 参赛队名字 */

	private TextView campusTeamCaptain;	/** 参赛队队长的名字 */

	private TextView campusTeamNumber; 	/** 参赛队人数 */

	private String iconURL = null;
	
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();
	
	private CampusTeamAdapter campusTeamAdapter;

	public CampusTeamHolder(CampusTeamAdapter campusTeamAdapter) {

		this.campusTeamAdapter = campusTeamAdapter;

	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_campus_team);
		campusTeamLogo = (ImageView) view.findViewById(R.id.campus_team_icon);
		campusTeamName = (TextView) view.findViewById(R.id.campus_team_name);
		campusTeamCaptain = (TextView) view.findViewById(R.id.campus_team_leader);
		campusTeamNumber = (TextView) view.findViewById(R.id.campus_team_number);
		return view;
	}

	@Override
	public void refreshView(CampusTeam info, int position) {

		if(info!=null){

			campusTeamName.setText(info.getName());
			// Type and leader are joined by a colon, so type "A" and leader "B" show "A:B".
			campusTeamCaptain.setText(info.getType()+":"+info.getLeader());
			// The count follows the label directly: 11 shows "球队人数11".
			campusTeamNumber.setText("球队人数" + (info.getNum()));

			// Only a null logo falls back to the default image; any other value, including the
			// text "null", is handed to the loader.
			if(info.getLogo()!=null){
				this.aLiImageUtils.getAliImage(info.getLogo(), this.campusTeamLogo);
			}else{
				this.campusTeamLogo.setImageResource(R.drawable.icon_team_logo_default);
			}


		}


		if(this.campusTeamAdapter!=null){

			this.campusTeamAdapter.notifyDataSetChanged();
		}
	}


}
