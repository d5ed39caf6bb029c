/*
 * Serializable holder for a city team and its players; every field is read-only except the checked
 * flag.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社会球队（/viewTeam?populate=[games]、/team?leader=..&populate=[players]、/viewTeamByMatch）
 */
public class SocialTeam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String createdAt;
	private String location;
	/**
	 * Held apart from passportName, which is the captain's real name.
	 */
	private String captain;
	/**
	 * 队长的真实姓名
	 */
	private String passportName;
	private String leader;
	private String logo;
	private String desc;
	private String num;
	private String count;
	/**
	 * May be null; no default list is created.
	 */
	private List<Player> players;
	/**
	 * 界面上的选中状态，不来自json
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getLocation() {
		return location;
	}

	public String getCaptain() {
		return captain;
	}

	public String getPassportName() {
		return passportName;
	}

	public String getLeader() {
		return leader;
	}

	public String getLogo() {
		return logo;
	}

	public String getDesc() {
		return desc;
	}

	public String getNum() {
		return num;
	}

	public String getCount() {
		return count;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Changes only this bean's UI flag, which defaults to false.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
