/*
 * Pairs a count_unread string with a list of Dialog entries, plus a nested PmDialog in res.
 */
package com.qualazo.ask.model;

import java.util.List;

/**
 * 对话列表
 * 
 */
public class PmDialog extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String count_unread = "";
	/**
	 * Starts null, and getList returns it as stored, with no empty-list fallback like the one
	 * AdInfo.getPics has.
	 */
	private List<Dialog> list = null;
	private PmDialog res;

	public PmDialog() {
	}

	public String getCount_unread() {
		return count_unread;
	};

	public List<Dialog> getList() {
		return list;
	}

	public PmDialog getRes() {
		return res;
	}

	public void setCount_unread(String count_unread) {
		this.count_unread = count_unread;
	}

	public void setList(List<Dialog> list) {
		this.list = list;
	}

	public void setRes(PmDialog res) {
		this.res = res;
	}
}
