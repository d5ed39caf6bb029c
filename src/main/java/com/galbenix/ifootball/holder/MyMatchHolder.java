/*
 * Fills a row of the user's match list from a Match: city, name, the date part of the start and
 * end times, the count of enrolled teams, and a stop mark that shows only when the status is
 * "已结束". initView inflates item_match and keeps its views, and refreshView writes the data on each
 * bind.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 我的比赛
 */
public class MyMatchHolder extends BaseHolder<Match> {

    //赛事Logo
    private ImageView ivMatchLogo;

    //赛事结束 Logo
    private ImageView ivMatchStop;

    //右箭头
    private ImageView ivRightArrow;

    //赛事所在城市
    private TextView matchCity;

    //赛事名字
    private TextView matchName;

    //赛事时间
    private TextView matchTime;

    //报名队数 +　状态
    private TextView enrollTeamCount;

    @Override
    public View initView() {

        View view = UIUtils.inflate(R.layout.item_match);
        ivRightArrow = (ImageView) view.findViewById(R.id.match_right_arrow);
        ivMatchLogo = (ImageView) view.findViewById(R.id.matchLogo);
        ivMatchStop = (ImageView) view.findViewById(R.id.iv_match_stop);
        matchCity = (TextView) view.findViewById(R.id.matchCity);
        matchName = (TextView) view.findViewById(R.id.matchName);
        matchTime = (TextView) view.findViewById(R.id.matchTime);
        enrollTeamCount = (TextView) view.findViewById(R.id.enrollTeamCount);

        return view;
    }

    @Override
    public void refreshView(Match info, int position) {
        matchCity.setText(info.location);
        matchName.setText(info.name);
        //比赛时间只取日期部分
        if (info.startTime != null && info.endTime != null) {
            // Each time is cut at its first "T". For example, "2016-05-01T09:00" and
            // "2016-05-20T18:00" give "2016-05-01到2016-05-20". A time with no "T" is used whole.
            matchTime.setText(info.startTime.split("T")[0] + "到" + info.endTime.split("T")[0]);
        } else {
            // Clearing the text keeps a reused row from showing another match's dates.
            matchTime.setText("");
        }
        // For example, a num of 12 shows "12支球队报名".
        enrollTeamCount.setText(info.num + "支球队报名");
        //已结束的赛事显示结束标志
        ivMatchStop.setVisibility("已结束".equals(info.status) ? View.VISIBLE : View.GONE);
    }
}
