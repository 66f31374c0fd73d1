/*
 * Serializable holder for three strings, an APK URL, a description and a version, read and written
 * through plain accessors.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

public class UpdateVesion implements Serializable{
	
	/**
	 * Fixed at 1; changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String  apkUrl;
	
	private String desc;
	
	private String version;

	public String getApkUrl() {
		return apkUrl;
	}

	public String getDesc() {
		return desc;
	}

	public String getVersion() {
		return version;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
