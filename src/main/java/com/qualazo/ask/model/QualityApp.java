/*
 * Holds one app entry, all as strings with no defaults and plain accessors, on top of whatever
 * BaseBean adds.
 */
package com.qualazo.ask.model;

/**
 * 精品应用
 * 
 * @package com.qualazo.ask.model
 * @ClassName: QualityApp
 */
public class QualityApp extends BaseBean {

	private String adesc;
	private String app_name;
	/**
	 * Both links are stored exactly as given. Nothing here validates them, and they read null
	 * until set.
	 */
	private String app_url;
	private String logo_url;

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

}
