/*
 * Serializable player with public data fields and a UI-only selection flag.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 球员（/player?id=..&populate=[teams]，以及球队的players）
 */
public class Player implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String passportName;
	/**
	 * 位置序号 "0".."3"
	 */
	public String position;
	public boolean isLeader;
	/**
	 * May be null; no default list is created.
	 */
	public List<Team> teams;
	/**
	 * 界面上的勾选状态，不来自json
	 */
	private boolean selected;

	public int getId() {
		return id;
	}

	public String getPassportName() {
		return passportName;
	}

	public String getPosition() {
		return position;
	}

	public List<Team> getTeams() {
		return teams;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
