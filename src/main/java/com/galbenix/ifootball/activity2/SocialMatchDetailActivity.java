/*
 * Detail screen for a city league. It first fills the static socialMatch and postion from the
 * intent. It then passes the layout, the match name as title and five new page fragments to
 * showTabs. The intent must carry "info", since both the title and the record check read from it.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.fragment.FiveFragment;
import com.galbenix.ifootball.fragment.FourFragment;
import com.galbenix.ifootball.fragment.OneFragment;
import com.galbenix.ifootball.fragment.ThreeFragment;
import com.galbenix.ifootball.fragment.TwoFragment;
import com.galbenix.ifootball.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市联赛详情: 简介, 动态, 球队, 赛况, 排名五个页面. 页面在构造时读取socialMatch和postion
 */
public class SocialMatchDetailActivity extends LeagueDetailActivity {

	/**
	 * Shared with the page fragments and replaced on every onCreate.
	 */
	public static SocialMatch socialMatch;
	public static int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先设好静态字段: 系统在super.onCreate里重建的页面也会读取它们
		readExtras();
		super.onCreate(savedInstanceState);
		showTabs(R.layout.activity_social_match_detail, socialMatch.getName(), new OneFragment(),
				new TwoFragment(), new ThreeFragment(), new FourFragment(), new FiveFragment());
	}

	/**
	 * "info"是SocialMatch(城市联赛列表)或Match(我的比赛), Match的字段与SocialMatch同名, 经Gson转换
	 */
	private void readExtras() {
		Serializable info = getIntent().getSerializableExtra("info");
		if (info instanceof Match) {
			// The JSON round trip copies only the fields whose names match; the rest keep
			// SocialMatch defaults.
			socialMatch = GsonUtil.defaultGson().fromJson(
					GsonUtil.defaultGson().toJson(info), SocialMatch.class);
		} else {
			socialMatch = (SocialMatch) info;
		}
		// 赛况页直接取比赛记录的size
		if (socialMatch.getGameRecords() == null) {
			socialMatch.setGameRecords(new ArrayList<GameRecord>());
		}
		// Defaults to 0 when the intent has no "position".
		postion = getIntent().getIntExtra("position", 0);
	}
}
