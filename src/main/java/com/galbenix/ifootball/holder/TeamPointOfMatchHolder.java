/*
 * Binds one team's standing in a match table to a row: refreshView writes the rank from the list
 * position and copies the points, games played, wins, draws, losses and the win-or-lose value from
 * the entry. The top three rows get a highlight colour. initView must run first to cache the row's
 * views.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.MatchPoint;
import com.galbenix.ifootball.utils.UIUtils;

public class TeamPointOfMatchHolder extends BaseHolder<MatchPoint> {
	private LinearLayout itemll;
	private TextView serialNumber;
	private ImageView teamLogoOfMatch;
	private TextView teamNameOfMatch;
	private TextView enjoinMatchNum;
	private TextView winNum;
	private TextView tieNum;
	private TextView loseNum;
	private TextView winOrLose;
	private TextView score;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_socialmatch_points);
		itemll = (LinearLayout) view.findViewById(R.id.itemll);
		serialNumber = (TextView) view.findViewById(R.id.serialNumber);
		teamNameOfMatch = (TextView) view.findViewById(R.id.teamNameOfMatch);
		enjoinMatchNum = (TextView) view.findViewById(R.id.enjoinMatchNum);
		winNum = (TextView) view.findViewById(R.id.winNum);
		tieNum = (TextView) view.findViewById(R.id.tieNum);
		loseNum = (TextView) view.findViewById(R.id.loseNum);
		winOrLose = (TextView) view.findViewById(R.id.winOrLose);
		score = (TextView) view.findViewById(R.id.score);

		return view;
	}

	@Override
	public void refreshView(MatchPoint info,int position) {
		// A null entry leaves the row unchanged.
		if (info != null) {
			// Only the top three rows get the highlight colour; any other rank gets the row's white
			// back, so a reused view does not keep it.
			if(position>=0 && position<3){
				itemll.setBackgroundColor(UIUtils.getResources().getColor(R.color.cornsilk));
			}else{
				itemll.setBackgroundColor(Color.WHITE);
			}
			// Rank is position plus one, e.g. position 0 shows "1"; the empty-string prefix makes
			// the value text, since TextView.setText given an int looks it up as a resource id.
			serialNumber.setText("" + (position + 1));
			score.setText(info.getScores());
			teamNameOfMatch.setText(info.getTeamName());
			enjoinMatchNum.setText(info.getTotalNum());
			winNum.setText(info.getWinNum());
			tieNum.setText(info.getDrawNum());
			loseNum.setText(info.getLoseNum());
			winOrLose.setText(info.getWinOrlose());
		}
	}
	

}
