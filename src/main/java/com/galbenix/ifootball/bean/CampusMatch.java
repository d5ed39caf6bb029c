/*
 * Serializable value object for one campus match, exposed only through getters. No setters or
 * constructors are defined, so the fields can only be filled by deserialization or reflection. It
 * carries an embedded list of game records next to the match details.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 校园赛事（/campusMatch?populate=[gameRecords]），与SocialMatch同形
 */
public class CampusMatch implements Serializable {

	/**
	 * Fixed at 1, so the serial version does not change when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the data has no records; this class supplies no empty default.
	 */
	private ArrayList<GameRecord> gameRecords;
	private String id;
	private String name;
	private String location;
	private String siteOfActivity;
	private String startTime;
	private String endTime;
	/**
	 * "N人制"，调用方取 "人" 之前的数字
	 */
	private String competitionSystem;
	private String organizer;
	private String maxNum;
	private String constitution;
	private String introduction;
	private String realNameInformation;
	private String icon;

	public ArrayList<GameRecord> getGameRecords() {
		return gameRecords;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public String getSiteOfActivity() {
		return siteOfActivity;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getCompetitionSystem() {
		return competitionSystem;
	}

	public String getOrganizer() {
		return organizer;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public String getConstitution() {
		return constitution;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getRealNameInformation() {
		return realNameInformation;
	}

	public String getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		// Lists every field; the game records print through GameRecord.toString.
		return "CampusMatch [gameRecords=" + gameRecords + ", id=" + id + ", name=" + name + ", location=" + location
				+ ", siteOfActivity=" + siteOfActivity + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", competitionSystem=" + competitionSystem + ", organizer=" + organizer + ", maxNum=" + maxNum
				+ ", constitution=" + constitution + ", introduction=" + introduction + ", realNameInformation="
				+ realNameInformation + ", icon=" + icon + "]";
	}

}
