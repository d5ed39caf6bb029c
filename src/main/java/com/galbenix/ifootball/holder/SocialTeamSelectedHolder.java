/*
 * Binds one team to a row with a check box for picking teams: refreshView sets the box from the
 * team's checked flag and fills city, name, captain and member count.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.utils.UIUtils;

public class SocialTeamSelectedHolder extends BaseHolder<SocialTeam> {
	private ImageView teamIcon;
	private ImageView ivSignin;
	private ImageView ivStoped;
	private ImageView ivEnrolled;
	private TextView teamName;
	private TextView teamCity;
	private TextView teamLeader;
	private TextView enrollNum;
	private CheckBox checkBox;

	/**
	 * Lets the caller reach the check box, e.g. to handle clicks; it is null until initView has
	 * run.
	 */
	public CheckBox getCheckBox() {
		return checkBox;
	}

	@Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.item_social_team_selected);
		teamIcon = (ImageView) view.findViewById(R.id.icon);
		checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		teamCity = (TextView) view.findViewById(R.id.city);
		teamName = (TextView) view.findViewById(R.id.team_name);
		teamLeader = (TextView) view.findViewById(R.id.team_leader);
		enrollNum = (TextView) view.findViewById(R.id.state);
		return view;
	}

	@Override
	public void refreshView(SocialTeam info, int position) {
		if (info != null) {
			// Setting the box from the bean on every bind keeps a reused row from showing another
			// team's checked state.
			checkBox.setChecked(info.isChecked());
			teamCity.setText(info.getLocation());
			teamName.setText(info.getName());
			teamLeader.setText("队长:" + info.getLeader());
			// Shows e.g. "球队人数11人" for 11 players.
			enrollNum.setText("球队人数" + info.getNum() + "人");
		}
	}

}
