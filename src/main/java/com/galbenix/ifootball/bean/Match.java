/*
 * Serializable match with public mutable fields and no methods. SocialMatchDetailActivity turns it
 * into a SocialMatch by a JSON round trip, so field names here must stay identical to
 * SocialMatch's.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 赛事（/viewMatch、/viewMatchByPlayer、/viewMatchByTeam 的行带 match）
 */
public class Match implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	/**
	 * /viewMatchByTeam 的行里的赛事id
	 */
	public int match;
	public String name;
	public String location;
	public String startTime;
	public String endTime;
	/**
	 * closed / recruiting
	 */
	public String status;
	public String num;
	public String organizer;
	public String competitionSystem;
	public String phone;
	/**
	 * 我的赛事打开联赛详情(SocialMatchDetailActivity)时, 详情页读取的其余字段
	 */
	public String siteOfActivity, maxNum, sponsor, deadlineTime, constitution, introduction, realNameInformation, icon;
	public ArrayList<GameRecord> games;
	public ArrayList<GameRecord> gameRecords;
	/**
	 * 由代码设置
	 */
	public boolean isSignup;

}
