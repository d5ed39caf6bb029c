/*
 * Binds one recruiting team to a row: city in brackets, name, captain and enrolled count, plus one
 * of three status images. A team the user has signed up for shows the enrolled badge whatever its
 * status; otherwise "recruiting" shows the sign-in button and any other status, including none,
 * shows the stopped badge.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.utils.UIUtils;

public class TeamRecruitHolder extends BaseHolder<Team> {
    private ImageView icon;
    private ImageView btnSignin;
    private ImageView ivStoped;
    private ImageView ivEnrolled;
    private ImageView btnApply;
    private TextView teamName;
    private TextView city;
    private TextView teamLeader;
    private TextView state;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.holder_team_recruit);
        btnSignin = (ImageView) view.findViewById(R.id.btn_signin);
        ivStoped = (ImageView) view.findViewById(R.id.iv_stoped);
        ivEnrolled = (ImageView) view.findViewById(R.id.iv_enrolled);
        city = (TextView) view.findViewById(R.id.city);
        teamName = (TextView) view.findViewById(R.id.team_name);
        teamLeader =  (TextView) view.findViewById(R.id.team_leader);
        state =  (TextView) view.findViewById(R.id.state);
        icon = (ImageView) view.findViewById(R.id.icon);
        return view;
    }

    @Override
    public void refreshView(Team info, int postion) {
        // Wraps the city in brackets, e.g. a location of A shows "[A]".
        city.setText("["+info.location+"]");
        teamName.setText(info.name);
        teamLeader.setText( info.passportName);
        state.setText("已报名"+info.enrolledNum+"人");
        // Writes "null" into the team's own status field, since a switch on a null String throws
        // NullPointerException; the change stays on the bean after this call.
        if(info.status == null) {
            info.status = "null";
        }
        if(info.isSignup){
            ivEnrolled.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hidden images' space in the layout.
            ivStoped.setVisibility(View.INVISIBLE);
            btnSignin.setVisibility(View.INVISIBLE);

        }else{
            switch (info.status) {
                case "recruiting":
                    ivStoped.setVisibility(View.INVISIBLE);
                    ivEnrolled.setVisibility(View.INVISIBLE);
                    btnSignin.setVisibility(View.VISIBLE);
                    break;
                case "closed":
                    ivStoped.setVisibility(View.VISIBLE);
                    ivEnrolled.setVisibility(View.INVISIBLE);
                    btnSignin.setVisibility(View.INVISIBLE);
                    break;
                // Any status other than the two named, e.g. the "null" set above, shows the
                // stopped badge.
                default:
                    ivStoped.setVisibility(View.VISIBLE);
                    ivEnrolled.setVisibility(View.INVISIBLE);
                    btnSignin.setVisibility(View.INVISIBLE);
                    break;

            }
        }


    }
}
