/*
 * Serializable, getter-only holder for one match news article with its source, date and HTML body.
 */
package com.galbenix.ifootball.bean;

import java.io.Serializable;

/**
 * 社会赛事动态（/matchNews?match=）
 */
public class SocialMatchNews implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String icon;
	private String num;
	private String publishDate;
	/**
	 * Kept as received, like publishDate.
	 */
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

	public String getNewsSource() {
		return newsSource;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		// content is left out, so the HTML body does not appear in this output.
		return "SocialMatchNews [id=" + id + ", title=" + title + ", icon=" + icon + ", num=" + num + ", publishDate="
				+ publishDate + ", newsSource=" + newsSource + "]";
	}

}
