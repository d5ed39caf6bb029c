/*
 * Fills a row of the social group shooter ranking from a ShooterList. The row shows the rank taken
 * from the list position, the team, the player and the goal count, and the top three rows get a
 * highlight color. initView inflates item_socialmatch_shooter and keeps its views.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.ShooterList;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 社会组 射手榜的holder
 *
 */
public class ShooterListHolder extends BaseHolder<ShooterList> {
    //序号(排名)
    private TextView rankNumber;
    private ImageView playerImg;//球员头像(区分左右)
    private TextView teamName;
    private TextView playerName;
    private TextView goalNum;
    private LinearLayout itemll;//listItem布局

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_socialmatch_shooter);
        itemll = (LinearLayout) view.findViewById(R.id.itemll);
        rankNumber = (TextView) view.findViewById(R.id.rankNumber);
        playerImg = (ImageView) view.findViewById(R.id.playerImg);
        teamName = (TextView) view.findViewById(R.id.teamName);
        playerName = (TextView) view.findViewById(R.id.playerName);
        goalNum = (TextView) view.findViewById(R.id.goalNum);
        return view;
    }

    @Override
    public void refreshView(ShooterList info, int position) {
        // A null item leaves the whole row, its color included, as it was.
        if (info != null) {

            // Only the top three rows are highlighted. Lower rows get the white back, so a reused
            // row does not keep the color further down.
            if (position >= 0 && position < 3) {
                itemll.setBackgroundColor(UIUtils.getResources().getColor(R.color.cornsilk));
            } else {
                itemll.setBackgroundColor(Color.WHITE);
            }
            // The sum is worked out first and then turned into text, so position 0 shows "1" and
            // position 2 shows "3".
            rankNumber.setText(position + 1 + "");

            teamName.setText(info.getTeamName());
            playerName.setText(info.getPlayerName());
            // Adding "" turns the goal count into text, so setText does not read it as a resource
            // id.
            goalNum.setText(info.getGoal() + "");

        }

    }
}
