/*
 * Serializable, getter-only holder for one coach entry: a title and its HTML content.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;

/**
 * 足球世界 - 教练（/footballWorld?type=教练）
 */
public class Coach implements Serializable {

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
