/*
 * Fills a social group schedule row from a GameRecord: two team logos and names, the game date,
 * the score and a place label. The image loader instance is fetched in the constructor.
 * refreshView asks it to load each team logo into its icon, or sets the default logo when the logo
 * is missing. A game with a negative point shows "VS" in place of a score.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 社会组 比赛赛程的holder
 *
 */
public class SocialMatchGamesHolder extends BaseHolder<GameRecord> {
    private ImageView teamAIcon;//A队图标
    private ImageView teamBIcon;//B队图标
    private ImageView mapMarker;//地图定位
    private TextView teamAName;
    private TextView teamBName;
    private TextView score;
    private TextView gameDate;
    private TextView gamePlace;
    private ALiImageUtils aLiImageUtils;

    public SocialMatchGamesHolder() {
        // The loader comes from getInstance, and this holder keeps it for every bind.
        this.aLiImageUtils = ALiImageUtils.getInstance();
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_social_games);
        teamAIcon = (ImageView) view.findViewById(R.id.teamAIcon);
        teamBIcon = (ImageView) view.findViewById(R.id.TeamBIcon);
        mapMarker = (ImageView) view.findViewById(R.id.mapMarker);
        teamAName = (TextView) view.findViewById(R.id.teamAName);
        teamBName = (TextView) view.findViewById(R.id.teamBName);
        score = (TextView) view.findViewById(R.id.score);
        gameDate = (TextView) view.findViewById(R.id.gameDate);
        gamePlace = (TextView) view.findViewById(R.id.gamePlace);
        return view;
    }

    @Override
    public void refreshView(GameRecord info, int position) {

        // A null item leaves the row as it was. A logo that is null or the literal text "null"
        // counts as missing.
        if (info != null) {
            //队标
            if (info.getTeamALogo() != null && !info.getTeamALogo().equals("null")) {
                aLiImageUtils.getAliImage(info.getTeamALogo(), teamAIcon);
            } else {
                teamAIcon.setImageResource(R.drawable.icon_team_logo_default);
            }
            if (info.getTeamBLogo() != null && !info.getTeamBLogo().equals("null")) {
                aLiImageUtils.getAliImage(info.getTeamBLogo(), teamBIcon);
            } else {
                teamBIcon.setImageResource(R.drawable.icon_team_logo_default);
            }

            //队名
            teamAName.setText(info.getTeamAName());
            // Names are set directly, so a null name clears the text view.
            teamBName.setText(info.getTeamBName());

            //比赛时间
            if (info.getGameDay() != null) {
                // The day is cut at its first "T". For example, "2016-06-01T15:00:00" shows
                // "2016-06-01". A null day leaves the old date text.
                gameDate.setText(info.getGameDay().split("T")[0]);
            }

            //比分 (a game not yet played, with negative points, shows "VS")
            if (info.getPointA() >= 0 && info.getPointB() >= 0) {
                // For example, points 2 and 1 show "2:1". A score of 0:0 counts as played, because
                // both values are at least 0.
                score.setText(info.getPointA() + ":" + info.getPointB());
            } else {
                score.setText("VS");
            }
            //比赛地点
            gamePlace.setText("比赛举办场地地址");

        }

    }
}
