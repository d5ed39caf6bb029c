package com.galbenix.ifootball.bean;

/**
 * 报名记录（/enrolled）
 */
public class RegistRecord {

	/**
	 * 球队id
	 */
	public int team;

}
