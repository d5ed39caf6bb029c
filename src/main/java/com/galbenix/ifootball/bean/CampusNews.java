/*
 * Serializable, getter-only holder for one campus news article, with its publication details and
 * city.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;

/**
 * 校园新闻（/campusNews）
 */
public class CampusNews implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String icon;
	private String num;
	/**
	 * Kept as the received text; no date parsing is done here.
	 */
	private String publishDate;
	private String city;
	private String newsSource;
	/**
	 * html
	 */
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getNum() {
		return num;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getCity() {
		return city;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public String getContent() {
		return content;
	}

}
