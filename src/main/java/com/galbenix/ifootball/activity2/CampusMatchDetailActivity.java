/*
 * Reads the match and a position from the intent into static fields, then builds a five-tab screen
 * titled with the match name through showTabs. Because the fields are static, every tab sees the
 * most recently opened match.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment;
import com.galbenix.ifootball.fragment.campusmatch.CFourFragment;
import com.galbenix.ifootball.fragment.campusmatch.COneFragment;
import com.galbenix.ifootball.fragment.campusmatch.CThreeFragment;
import com.galbenix.ifootball.fragment.campusmatch.CTwoFragment;

/**
 * 校园联赛详情: 简介, 动态, 球队, 赛况, 排名五个页面. 页面在构造时读取mCampusMatch和position
 */
public class CampusMatchDetailActivity extends LeagueDetailActivity {

	public static CampusMatch mCampusMatch;
	public static int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先设好静态字段: 系统在super.onCreate里重建的页面也会读取它们
		mCampusMatch = (CampusMatch) getIntent().getSerializableExtra("info");
		// position defaults to 0 when the extra is absent.
		position = getIntent().getIntExtra("position", 0);
		super.onCreate(savedInstanceState);
		showTabs(R.layout.activity_campus_match_detail, mCampusMatch.getName(), new COneFragment(),
				new CTwoFragment(), new CThreeFragment(), new CFourFragment(), new CFiveFragment());
	}
}
