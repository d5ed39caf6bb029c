/*
 * Binds a Player to a team player row that has a checkbox. initView inflates item_my_team_player
 * and keeps its views. refreshView writes the passport name and sets the checkbox from isSelected.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 球队的球员Holder
 */


public class MyTeamPlayerHolder extends BaseHolder<Player> {

    private ImageView playerImg;
    private TextView playerName;
    private TextView teamName;
    private CheckBox attendYN;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_my_team_player);
        playerImg = (ImageView) view.findViewById(R.id.playerImg);
        playerName = (TextView) view.findViewById(R.id.playerName);
        teamName = (TextView) view.findViewById(R.id.playerTeam);
        attendYN = (CheckBox) view.findViewById(R.id.attendYN);


        return view;
    }

    @Override
    public void refreshView(Player info, int postion) {
        // A null Player leaves the row as it was.
        if (info != null) {
            if (info.getPassportName() != null) {
                playerName.setText(info.getPassportName());
            }
            // The box is set on each bind, true or false, so a reused row shows this player's
            // selection.
            attendYN.setChecked(info.isSelected());
        }
    }
}
