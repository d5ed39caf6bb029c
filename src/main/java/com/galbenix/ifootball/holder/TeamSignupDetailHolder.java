/*
 * Binds one player to a signup list row, showing the player's name and position; initView caches
 * the row's text views first.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 球队报名列表条目视图
 */
public class TeamSignupDetailHolder extends BaseHolder<Player> {
    private TextView name;
    private TextView nickname;
    private TextView position;
    private TextView isJoin;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_team_signup_detail);
        name = (TextView) view.findViewById(R.id.tv_name);
        nickname = (TextView) view.findViewById(R.id.tv_nickname);
        position = (TextView) view.findViewById(R.id.tv_position);
        isJoin = (TextView) view.findViewById(R.id.tv_is_join);
        return view;
    }

    @Override
    public void refreshView(Player info, int position) {
        // info must be non-null, since its fields are read directly.
        name.setText(info.passportName);
        // "this." is needed because the parameter named position hides the field of the same name.
        this.position.setText(info.position);
    }
}
