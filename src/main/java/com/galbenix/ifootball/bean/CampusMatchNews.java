/*
 * Read-only holder for one campus match news item: an id, its content text and a number field.
 */
package com.galbenix.ifootball.bean;

/**
 * 校园赛事动态（/viewCampusMatchNews?match=）
 */
public class CampusMatchNews {

	private String id;
	private String mContent;
	private String num;

	public String getId() {
		return id;
	}

	public String getmContent() {
		return mContent;
	}

	public String getNum() {
		return num;
	}

}
