/*
 * Getter-only row of a scorer table; goal is a plain int, unlike the string counts in the other
 * table rows.
 */
package com.galbenix.ifootball.bean;

/**
 * 射手榜的一行（/viewGoalList、/viewCampusGoalList）
 */
public class ShooterList {

	private String teamName;
	private String playerName;
	private int goal;

	public String getTeamName() {
		return teamName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getGoal() {
		return goal;
	}

}
