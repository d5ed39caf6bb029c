/*
 * Binds one campus team into a row that can be selected. initView looks up the logo, checkbox and
 * text views, and refreshView sets the checkbox from the team's checked flag and writes the city,
 * name, leader and member count. getCheckBox gives the code that owns the holder access to the
 * row's checkbox.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusTeamSelectedHolder extends BaseHolder<CampusTeam> {

    private ImageView teamIcon;       /**  球队logo图标        */

    private ImageView ivEnrolled;

    private ImageView ivStoped;

    private ImageView ivSignin;

    private CheckBox checkBox;        /**  球队选择自动选中图标  */

    private TextView teamCity;        /**  球队所在城市        */

	private TextView teamName;		/**  球队名字            */

	private TextView teamLeader;	/**  球队队长名字         */

	private TextView enrollNum;     /**  报名人数           */

    /**
     * Returns null until initView has run.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.item_campus_team_selected);
        teamIcon = (ImageView) view.findViewById(R.id.icon);
		checkBox=(CheckBox) view.findViewById(R.id.checkBox);		
		teamCity = (TextView) view.findViewById(R.id.city);
		teamName = (TextView) view.findViewById(R.id.team_name);
		teamLeader = (TextView) view.findViewById(R.id.team_leader);
		enrollNum = (TextView) view.findViewById(R.id.state);


		return view;
	}


	@Override
	public void refreshView(CampusTeam info, int position) {

        if (info != null) {

            // The checked state is read from the model on every bind, so a recycled row shows this
            // team's selection, not the previous team's.
            this.checkBox.setChecked(info.isChecked());

            this.teamCity.setText(info.getCity());

            this.teamName.setText(info.getName());

            // The leader name follows a fixed prefix: leader "B" shows "队长:B".
            this.teamLeader.setText("队长:" + info.getLeader());

            // Shown in the view with id state; a count of 11 gives "球队人数11人".
            this.enrollNum.setText("球队人数"+info.getNum()+"人");
        }

    }
}
