/*
 * Serializable record of one game: the two sides with their names and logos, their points, and the
 * game day. The fields are public and mutable, with getters for the values that are displayed.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;

/**
 * 一场比赛的记录（赛事的 games / gameRecords）
 */
public class GameRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public int teamA;
	public int teamB;
	/**
	 * 占位球队以 "galbenixTP" 开头
	 */
	public String teamAName;
	public String teamBName;
	public String teamALogo;
	public String teamBLogo;
	public int pointA;
	public int pointB;
	public String gameDay;
	public String startTime;

	public String getTeamAName() {
		return teamAName;
	}

	public String getTeamBName() {
		return teamBName;
	}

	public String getTeamALogo() {
		return teamALogo;
	}

	public String getTeamBLogo() {
		return teamBLogo;
	}

	public int getPointA() {
		return pointA;
	}

	public int getPointB() {
		return pointB;
	}

	public String getGameDay() {
		return gameDay;
	}

	@Override
	public String toString() {
		// Leaves out the two logo fields.
		return "GameRecord [teamA=" + teamA + ", teamB=" + teamB + ", teamAName=" + teamAName + ", teamBName="
				+ teamBName + ", pointA=" + pointA + ", pointB=" + pointB + ", gameDay=" + gameDay + ", startTime="
				+ startTime + "]";
	}

}
