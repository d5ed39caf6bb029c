/*
 * Horizontal row inflated from its own layout that shows one match's date, time and two team names
 * through plain text setters.
 */
package com.galbenix.ifootball.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;

/**
 * 比赛详情里的一条对阵记录：日期、时间、主队、客队。
 */
public class MatchRecordView extends LinearLayout {

	/**
	 * Looked up once in the constructor after the layout is inflated into this view.
	 */
	private TextView date, time, team1, team2;

	public MatchRecordView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.view_match_record, this);
		date = (TextView) findViewById(R.id.date);
		time = (TextView) findViewById(R.id.time);
		team1 = (TextView) findViewById(R.id.team1);
		team2 = (TextView) findViewById(R.id.team2);
	}

	public void setDate(String text) {
		date.setText(text);
	}

	public void setTime(String text) {
		time.setText(text);
	}

	public void setTeam1(String text) {
		team1.setText(text);
	}

	public void setTeam2(String text) {
		team2.setText(text);
	}

	/**
	 * Exposes the team fields so callers can style them or attach listeners beyond setting text.
	 */
	public TextView getTeam1() {
		return team1;
	}

	public TextView getTeam2() {
		return team2;
	}
}
