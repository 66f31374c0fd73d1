/*
 * Holds app_name, adesc, logo_url and app_url, each starting as an empty string, so the getters
 * return "" rather than null until a setter stores something else.
 */
package com.qualazo.ask.model;

/**
 * app 引导详情
 * 
 */
public class AppInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String app_name = "";
	private String adesc = "";
	private String logo_url = "";
	private String app_url = "";
	/**
	 * Another AppInfo nested under this one; it stays null until setRes is called.
	 */
	private AppInfo res;

	public AppInfo() {
	}

	public String getAdesc() {
		return adesc;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_url() {
		return app_url;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public AppInfo getRes() {
		return res;
	}

	public void setAdesc(String adesc) {
		this.adesc = adesc;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setRes(AppInfo res) {
		this.res = res;
	}

}
