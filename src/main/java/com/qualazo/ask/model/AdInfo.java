/*
 * Carries a pic_url, a url and a list of nested AdInfo entries on top of the BaseBean fields.
 */
package com.qualazo.ask.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告
 * 
 */
public class AdInfo extends BaseBean {

	private String pic_url;
	private List<AdInfo> pics;
	private String url;

	public String getPic_url() {
		return pic_url;
	}

	/**
	 * Never returns null: if no list was set, an empty one is created, stored and returned.
	 */
	public List<AdInfo> getPics() {
		if (pics == null) {
			pics = new ArrayList<AdInfo>();
		}
		return pics;
	}

	public String getUrl() {
		return url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPics(List<AdInfo> pics) {
		this.pics = pics;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
