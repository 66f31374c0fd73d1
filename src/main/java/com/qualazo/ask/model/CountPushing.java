/*
 * Holds three counters, count_reply, count_pm_unread and count_reply_approve, as strings on top of
 * the BaseBean fields, plus a nested CountPushing in res.
 */
package com.qualazo.ask.model;

/**
 * 各种数量统计
 * 
 */
public class CountPushing extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * The counts start as "", not "0", so calling Integer.parseInt on an unset count throws
	 * NumberFormatException; CountReply substitutes "0" instead.
	 */
	private String count_reply = "";
	private String count_pm_unread = "";
	private String count_reply_approve = "";
	private CountPushing res;

	public CountPushing() {
	}

	public String getCount_pm_unread() {
		return count_pm_unread;
	}

	public String getCount_reply() {
		return count_reply;
	}

	public String getCount_reply_approve() {
		return count_reply_approve;
	}

	public CountPushing getRes() {
		return res;
	}

	public void setCount_pm_unread(String count_pm_unread) {
		this.count_pm_unread = count_pm_unread;
	}

	public void setCount_reply(String count_reply) {
		this.count_reply = count_reply;
	}

	public void setCount_reply_approve(String count_reply_approve) {
		this.count_reply_approve = count_reply_approve;
	}

	public void setRes(CountPushing res) {
		this.res = res;
	}

}
