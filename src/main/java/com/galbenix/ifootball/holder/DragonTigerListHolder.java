/*
 * Builds a volunteer activity list row. initView inflates volunteer_avtivity_item, looks up its
 * icon, sign-in and sign-up images and its team leader, city, detail and state texts once, and
 * keeps them in fields for later binds. The holder extends BaseHolder with no type argument, so
 * refreshView receives a plain Object.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.utils.UIUtils;

public class DragonTigerListHolder extends BaseHolder {

    private ImageView icon;
    private ImageView btnApply;
    private ImageView btnSignin;
    private ImageView apply;
    private ImageView signin;
    private TextView team_leader;
    private TextView city;
    private TextView detail;
    private TextView state;
    @Override
    public View initView() {
        // Each findViewById below returns null if its id is not in this layout.
        View view = UIUtils.inflate(R.layout.volunteer_avtivity_item);
        btnSignin = (ImageView) view.findViewById(R.id.btn_signin);
        signin = (ImageView) view.findViewById(R.id.signin);
        apply = (ImageView) view.findViewById(R.id.signup);
        city = (TextView) view.findViewById(R.id.city);
        detail = (TextView) view.findViewById(R.id.detail);
        team_leader = (TextView) view.findViewById(R.id.team_leader);
        state = (TextView) view.findViewById(R.id.state);
        icon = (ImageView) view.findViewById(R.id.icon);
        return view;
    }

    @Override
    public void refreshView(Object info,int postion) {

    }
}
