/*
 * Describes an item with title, shortTitle, url, urlPic, desc and isShow. It implements
 * Serializable directly instead of extending BaseBean, so it carries no errno, error or status.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * 公告
 * 
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String shortTitle;
	private String url;
	private String urlPic;
	private String desc;
	/**
	 * isShow is kept as text rather than a boolean and, like every field here, is null until its
	 * setter runs.
	 */
	private String isShow;

	public Notice() {
	}

	public String getDesc() {
		return desc;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlPic() {
		return urlPic;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlPic(String urlPic) {
		this.urlPic = urlPic;
	}

}
