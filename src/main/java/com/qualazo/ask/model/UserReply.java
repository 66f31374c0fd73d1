/*
 * Holds one reply record: reply id, question id, creation time and content as strings defaulting
 * to "", a Preply object starting null, and a nested UserReply in res. Accessors are plain.
 */
package com.qualazo.ask.model;

public class UserReply extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String reply_id="";
	private String question_id="";
	private String create_at="";
	private String rcontent="";
	private Preply preply=null;
	public String getCreate_at() {
		return create_at;
	}
	public Preply getPreply() {
		return preply;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public String getRcontent() {
		return rcontent;
	}
	public String getReply_id() {
		return reply_id;
	}
	/**
	 * Unlike UserInfo.getRes, this creates nothing, so it returns null until setRes runs.
	 */
	public UserReply getRes() {
		return res;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public void setPreply(Preply preply) {
		this.preply = preply;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public void setRcontent(String rcontent) {
		this.rcontent = rcontent;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public void setRes(UserReply res) {
		this.res = res;
	}
	private UserReply res;
	
}
