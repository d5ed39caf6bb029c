/*
 * Getter-only row of a points table; every count is kept as a string.
 */
package com.galbenix.ifootball.bean;

/**
 * 积分榜的一行（/viewScores?match=、/viewCampusScores?match=）
 */
public class MatchPoint {

	private String teamName;
	private String scores;
	/**
	 * "胜场/负场"，两边都是整数
	 */
	private String winOrlose;
	private String totalNum;
	private String winNum;
	private String drawNum;
	private String loseNum;

	public String getTeamName() {
		return teamName;
	}

	public String getScores() {
		return scores;
	}

	public String getWinOrlose() {
		return winOrlose;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public String getWinNum() {
		return winNum;
	}

	public String getDrawNum() {
		return drawNum;
	}

	public String getLoseNum() {
		return loseNum;
	}

}
