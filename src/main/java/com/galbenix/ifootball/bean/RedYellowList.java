/*
 * Getter-only row of a card table: team, player, and red and yellow counts held as strings.
 */
package com.galbenix.ifootball.bean;

/**
 * 红黄牌榜的一行（/viewCardList、/viewCampusCardList）
 */
public class RedYellowList {

	private String teamName;
	private String playerName;
	private String red;
	private String yellow;

	public String getTeamName() {
		return teamName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getRed() {
		return red;
	}

	public String getYellow() {
		return yellow;
	}

}
