/*
 * Holds a list of LoadingConfig entries and a loadTip string. The list stays null until
 * setLoadingList runs, and the getter returns it as stored.
 */
package com.qualazo.ask.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadingConfigBean implements Serializable {

	private ArrayList<LoadingConfig> loadingList;
	private String loadTip = "";

	public String getLoadTip() {
		return loadTip;
	}

	public ArrayList<LoadingConfig> getLoadingList() {
		return loadingList;
	}

	public void setLoadTip(String loadTip) {
		this.loadTip = loadTip;
	}

	public void setLoadingList(ArrayList<LoadingConfig> loadingList) {
		this.loadingList = loadingList;
	}
}
