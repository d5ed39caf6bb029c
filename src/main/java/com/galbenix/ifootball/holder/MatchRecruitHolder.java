/*
 * Fills a recruiting match list row from a Match: the location in brackets, the name, a date
 * range, the team count and one of three status marks. refreshView hides the enrolled badge first.
 * A signed-up match then shows only that badge, and any other match picks the sign-in button or
 * the closed mark from its status. A failure while cutting the dates or switching on the status is
 * caught and logged, and shows a blank range or the closed mark.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class MatchRecruitHolder extends BaseHolder<Match> {

    private ImageView icon;
    private ImageView btnSignin;
    private ImageView apply;
    private ImageView iv_enrolled;
    private ImageView iv_stop;
    private TextView city;
    private TextView tv_match_duration;
    private TextView tv_signup_count;
    private TextView tv_name;


    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.holder_game_recruit);
        btnSignin = (ImageView) view.findViewById(R.id.btn_signin);
        iv_enrolled = (ImageView) view.findViewById(R.id.iv_enrolled);
        iv_stop = (ImageView) view.findViewById(R.id.iv_stop);
        city = (TextView) view.findViewById(R.id.city);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_match_duration = (TextView) view.findViewById(R.id.tv_match_duration);
        tv_signup_count = (TextView) view.findViewById(R.id.tv_signup_count);
        icon = (ImageView) view.findViewById(R.id.icon);
        return view;
    }

    @Override
    public void refreshView(Match info, int postion) {
        // String concatenation turns the location "Beijing" into "[Beijing]", and a null location
        // into "[null]".
        city.setText("[" + info.location + "]");
        tv_name.setText(info.name);
        // The enrolled badge is hidden before the status checks; only a signed-up row shows it.
        iv_enrolled.setVisibility(View.GONE);
        try {
            // Both times must have at least 10 characters, e.g. "2016-05-01T..." gives
            // "2016-05-01"; a null or shorter value is caught and the duration is left blank.
            tv_match_duration.setText(info.startTime.substring(0, 10) + "到" + info.endTime.substring(0, 10));
        } catch (Exception e) {
            tv_match_duration.setText("");
            LogUtils.e("开始时间和结束时间为null", "hahaha");
        }
        // For example, a num of 8 shows "8支球队报名".
        tv_signup_count.setText(info.num + "支球队报名");
        // A signed-up match takes this branch before status is read, so its status never changes
        // the marks.
        if (info.isSignup) {
            //未检查是否过了报名期限
            btnSignin.setVisibility(View.GONE);
            iv_enrolled.setVisibility(View.VISIBLE);
            iv_stop.setVisibility(View.GONE);
        } else {
            try {
                // A switch on a null String throws NullPointerException, and the catch below turns
                // that into the closed look.
                switch (info.status) {
                    case "closed": {
                        btnSignin.setVisibility(View.GONE);
                        iv_enrolled.setVisibility(View.GONE);
                        iv_stop.setVisibility(View.VISIBLE);
                        break;
                    }
                    case "recruiting": {
                        btnSignin.setVisibility(View.VISIBLE);
                        iv_enrolled.setVisibility(View.GONE);
                        iv_stop.setVisibility(View.GONE);
                        break;
                    }
                }
            } catch (Exception e) {
                // With an unreadable status the row looks closed, and sign-in is hidden.
                btnSignin.setVisibility(View.GONE);
                iv_enrolled.setVisibility(View.GONE);
                iv_stop.setVisibility(View.VISIBLE);
                LogUtils.e("viewMatch的status为null", "!!!");
            }
        }
    }
}
