/*
 * Serializable, getter-only holder for one club entry: a title and its HTML content.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;

/**
 * 足球世界 - 俱乐部（/footballWorld?type=俱乐部）
 */
public class Club implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * html
	 */
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}
