/*
 * Serializable value object for one ad: server picture URL, local picture path, display time,
 * start and end times and ad key. Underscore-named accessors read and write camelCase fields with
 * no checks.
 */
package com.beldarex.honghu_sdk;

import java.io.Serializable;

/**
 * Serializable so lists of these can travel as Intent extras; AdService reads them with
 * getSerializableExtra and looks up show counts by getAd_key.
 */
public class AdInfoWing implements Serializable{
	private String picUrl; //广告图片在服务器的地址
	private String picLoadUrl; //广告图片本地存储地址
	private int showTime; //广告显示时间
	private long adStartTime; //广告开始时间
	private long adEndTime;	//广告结束时间
	private String adKey; //广告的标识
	public AdInfoWing() {}
	public long getAd_end_time() {
		return adEndTime;
	}
	public String getAd_key() {
		return adKey;
	}
	public long getAd_start_time() {
		return adStartTime;
	}
	public String getPic_load_url() {
		return picLoadUrl;
	}
	public String getPic_url() {
		return picUrl;
	}
	public int getShow_time() {
		return showTime;
	}
	public void setAd_end_time(long ad_end_time) {
		this.adEndTime = ad_end_time;
	}
	public void setAd_key(String ad_key) {
		this.adKey = ad_key;
	}
	public void setAd_start_time(long ad_start_time) {
		this.adStartTime = ad_start_time;
	}
	public void setPic_load_url(String pic_load_url) {
		this.picLoadUrl = pic_load_url;
	}
	public void setPic_url(String pic_url) {
		this.picUrl = pic_url;
	}
	public void setShow_time(int show_time) {
		this.showTime = show_time;
	}
	
}
