/*
 * Serializable holder for a campus team and its players; every field is read-only except the
 * checked flag.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 校园球队（/viewCampusTeam、/viewCampusTeamByMatch）
 */
public class CampusTeam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String createdAt;
	private String city;
	/**
	 * 领队/教练的用户名
	 */
	private String leader;
	/**
	 * 领队 / 教练
	 */
	private String type;
	/**
	 * Read through getLogo only; no conversion is done here.
	 */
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

	public String getCity() {
		return city;
	}

	public String getLeader() {
		return leader;
	}

	public String getType() {
		return type;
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
	 * Changes only the UI selection flag held on this bean.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
