/*
 * Serializable team with public mutable fields and no methods. Its counts are ints, unlike the
 * string counts in SocialTeam.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社会球队（/viewTeam、/viewTeamByPlayer、/team?id=..&populate=[players]）
 */
public class Team implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String location;
	public String desc;
	public String phone;
	public String captain;
	/**
	 * 队长的真实姓名
	 */
	public String passportName;
	/**
	 * recruiting / closed
	 */
	public String status;
	public String createdAt;
	public int num;
	public int count;
	public int enrolledNum;
	public int playersNum;
	public List<Player> players;
	/**
	 * 以下两项由代码设置
	 */
	public int entryNum;
	public boolean isSignup;

}
