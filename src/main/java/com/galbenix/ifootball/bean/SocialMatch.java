/*
 * Holds one social match as a serializable bean: a list of game records and twenty-two text fields
 * for owner, name, venue, times, status, contacts, sizes and ids. It has an empty constructor and
 * an all-field constructor, a getter and setter for each field, and a toString that prints every
 * field. No field is checked or converted, so numbers and times stay as strings.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本类是对json中的数据进行的描述
 */
public class SocialMatch implements Serializable{

	/**
	 * Set explicitly, so Java serialization does not derive an id from the class shape, and stored
	 * copies stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The concrete ArrayList type means the constructor and setter accept only an ArrayList, and
	 * Gson creates one when it fills this field.
	 */
	private ArrayList<GameRecord> gameRecords;
	private String createdBy;
	private String owner;
	private String name;
	private String location;
	private String siteOfActivity;
	/**
	 * Times are kept as raw text and nothing here parses them, so any ordering or arithmetic on
	 * them needs the caller to parse them first.
	 */
	private String startTime;
	private String endTime;
	private String status;
	private String competitionSystem;
	private String organizer;
	private String phone;
	/**
	 * Kept as text; comparing it with maxNum as strings puts "12" before "8", so parse both values
	 * first.
	 */
	private String num;
	private String realNameInformation;
	private String constitution;
	private String introduction;
	private String maxNum;
	private String id;
	private String createdAt;
	private String updatedAt;
	private String sponsor;
	private String deadlineTime;
	private String icon;
	
	/**
	 * Leaves every field null; Gson can use this no-argument constructor when it builds instances
	 * from JSON.
	 */
	public SocialMatch() {

	}

	/**
	 * Arguments follow the field declaration order, and all but the first are String, so swapped
	 * arguments such as startTime and endTime still compile.
	 */
	public SocialMatch(ArrayList<GameRecord> gameRecords, String createdBy, String owner, String name, String location,
			String siteOfActivity, String startTime, String endTime, String status, String competitionSystem,
			String organizer, String phone, String num, String realNameInformation, String constitution,
			String introduction, String maxNum, String id, String createdAt, String updatedAt, String sponsor,
			String deadlineTime, String icon) {
		// Keeps the caller's list reference, not a copy, so later changes to that list show up
		// here.
		this.gameRecords = gameRecords;
		this.createdBy = createdBy;
		this.owner = owner;
		this.name = name;
		this.location = location;
		this.siteOfActivity = siteOfActivity;
		this.startTime = startTime;
		this.endTime = endTime;
		this.status = status;
		this.competitionSystem = competitionSystem;
		this.organizer = organizer;
		this.phone = phone;
		this.num = num;
		this.realNameInformation = realNameInformation;
		this.constitution = constitution;
		this.introduction = introduction;
		this.maxNum = maxNum;
		this.id = id;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.sponsor = sponsor;
		this.deadlineTime = deadlineTime;
		this.icon = icon;
	}

	/**
	 * Returns the stored list itself; changes made through it alter this match.
	 */
	public ArrayList<GameRecord> getGameRecords() {
		return gameRecords;
	}

	public void setGameRecords(ArrayList<GameRecord> gameRecords) {
		this.gameRecords = gameRecords;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSiteOfActivity() {
		return siteOfActivity;
	}

	public void setSiteOfActivity(String siteOfActivity) {
		this.siteOfActivity = siteOfActivity;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompetitionSystem() {
		return competitionSystem;
	}

	public void setCompetitionSystem(String competitionSystem) {
		this.competitionSystem = competitionSystem;
	}

	public String getOrganizer() {
		return organizer;
	}

	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRealNameInformation() {
		return realNameInformation;
	}

	public void setRealNameInformation(String realNameInformation) {
		this.realNameInformation = realNameInformation;
	}

	public String getConstitution() {
		return constitution;
	}

	public void setConstitution(String constitution) {
		this.constitution = constitution;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getDeadlineTime() {
		return deadlineTime;
	}

	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Concatenates every field; null fields print as null, and gameRecords prints through
		// ArrayList.toString, which calls each record's own toString.
		return "SocialMatch [gameRecords=" + gameRecords + ", createdBy=" + createdBy + ", owner=" + owner + ", name="
				+ name + ", location=" + location + ", siteOfActivity=" + siteOfActivity + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", status=" + status + ", competitionSystem=" + competitionSystem
				+ ", organizer=" + organizer + ", phone=" + phone + ", num=" + num + ", realNameInformation="
				+ realNameInformation + ", constitution=" + constitution + ", introduction=" + introduction
				+ ", maxNum=" + maxNum + ", id=" + id + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt
				+ ", sponsor=" + sponsor + ", deadlineTime=" + deadlineTime + ", icon=" + icon + "]";
	}

}
