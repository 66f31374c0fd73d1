/*
 * Pairs an mType string with an mLoadTip string, both empty by default; it does not extend
 * BaseBean, so it has no status fields.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

public class LoadingConfig implements Serializable {

	private String mType = "";
	private String mLoadTip = "";

	public String getmLoadTip() {
		return mLoadTip;
	}

	public String getmType() {
		return mType;
	}

	public void setmLoadTip(String mLoadTip) {
		this.mLoadTip = mLoadTip;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

}
