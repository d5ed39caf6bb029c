/*
 * Getter-only row of a deposit table: team, card counts, fine and amount, all as strings.
 */
package com.galbenix.ifootball.bean;

/**
 * 保证金的一行（/viewSecurityDeposit、/viewCampusSecurityDeposit）
 */
public class SecurityDeposit {

	private String teamName;
	private String red;
	private String yellow;
	/**
	 * 整数文本
	 */
	private String fine;
	/**
	 * 整数文本
	 */
	private String amount;

	public String getTeamName() {
		return teamName;
	}

	public String getRed() {
		return red;
	}

	public String getYellow() {
		return yellow;
	}

	public String getFine() {
		return fine;
	}

	public String getAmount() {
		return amount;
	}

}
