/*
 * Groups six gold figures as strings on top of the BaseBean fields: golds_total, three golds_reply
 * values and two values ending in _today. No arithmetic links them here, and golds_total is stored
 * on its own rather than summed from the others.
 */
package com.qualazo.ask.model;

/**
 * 积分统计
 * 
 */
public class Gold extends BaseBean {

	/**
	 * Every field starts null and holds text, so Integer.parseInt on an unset field throws
	 * NumberFormatException, and a stored value must be numeric text to parse.
	 */
	private String golds_total;
	private String golds_reply_first;
	private String golds_reply_approve;
	private String golds_reply;
	private String golds_qa_today;
	private String golds_test_today;

	public Gold() {
	}

	public String getGolds_qa_today() {
		return golds_qa_today;
	}

	public String getGolds_reply() {
		return golds_reply;
	}

	public String getGolds_reply_approve() {
		return golds_reply_approve;
	}

	public String getGolds_reply_first() {
		return golds_reply_first;
	}

	public String getGolds_test_today() {
		return golds_test_today;
	}

	public String getGolds_total() {
		return golds_total;
	}

	public void setGolds_qa_today(String golds_qa_today) {
		this.golds_qa_today = golds_qa_today;
	}

	public void setGolds_reply(String golds_reply) {
		this.golds_reply = golds_reply;
	}

	public void setGolds_reply_approve(String golds_reply_approve) {
		this.golds_reply_approve = golds_reply_approve;
	}

	public void setGolds_reply_first(String golds_reply_first) {
		this.golds_reply_first = golds_reply_first;
	}

	public void setGolds_test_today(String golds_test_today) {
		this.golds_test_today = golds_test_today;
	}

	public void setGolds_total(String golds_total) {
		this.golds_total = golds_total;
	}
}
