/*
 * Getter-only holder that carries just a team id.
 */
package com.galbenix.ifootball.bean;

/**
 * 球员已报名的球队（/viewEnrolled?player=）
 */
public class EnrolledSocialTeam {

	/**
	 * 球队id
	 */
	private String team;

	public String getTeam() {
		return team;
	}

}
