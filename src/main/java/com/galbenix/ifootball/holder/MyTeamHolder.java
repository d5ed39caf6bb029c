/*
 * Fills a row of the user's team list from a Team. initView inflates item_my_team and keeps its
 * views. refreshView writes the team name, the city in brackets, a captain label and a player
 * count label.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 我的球队
 *
 */
public class MyTeamHolder extends BaseHolder<Team> {

    //右箭头图标
    private ImageView ivRightArrow;

    //球队标志
    private ImageView ivTeamLogo;

    //队名
    private TextView teamName;

    //队长
    private TextView teamCaptain;

    //球队人数
    private TextView teamPeopleCount;

    //球队所在城市
    private TextView teamCity;


    @Override
    public View initView() {

       // The teamCaptain field is read from the view with id teamCapture.
       View view = UIUtils.inflate(R.layout.item_my_team);

        ivRightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        ivTeamLogo = (ImageView) view.findViewById(R.id.teamLogo);

        teamName = (TextView) view.findViewById(R.id.teamName);
        teamCity = (TextView) view.findViewById(R.id.teamCity);
        teamCaptain = (TextView) view.findViewById(R.id.teamCapture);
        teamPeopleCount = (TextView) view.findViewById(R.id.teamPeopleCount);



        return view;
    }

    /**
     * Each field is joined into its label by string concatenation. For example, a playersNum of 11
     * shows "球队人数11人", and a null location shows "[null]". info must not be null.
     */
    @Override
    public void refreshView(Team info, int postion) {

        //队名
        teamName.setText(info.name);

        //所在城市
        teamCity.setText("[" + info.location + "]");

        //队长
        teamCaptain.setText("队长：" + info.captain);

        //球队人数
        teamPeopleCount.setText("球队人数" + info.playersNum + "人");
    }
}
