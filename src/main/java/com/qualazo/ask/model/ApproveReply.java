/*
 * Bundles aid, reply_id, question_id, user fields (user_id, is_star, user_name, user_avatar,
 * baby_age), rcontent, qcontent and create_at as strings on top of BaseBean. The res field can
 * hold a nested ApproveReply. Every string starts as "", so the getters return "" rather than null
 * until a setter stores something else.
 */
package com.qualazo.ask.model;

/**
 * 回复被同意
 * 
 */
public class ApproveReply extends BaseBean {

	/**
	 * A fixed serial version, so serialized forms keep matching as long as this value and the
	 * field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String aid = "";
	private String reply_id = "";
	private String question_id = "";
	private String user_id = "";
	/**
	 * is_star is stored as text rather than a boolean, as it is in Msg.
	 */
	private String is_star = "";
	private String user_name = "";
	private String user_avatar = "";
	private String baby_age = "";
	private String rcontent = "";
	private String qcontent = "";
	/**
	 * create_at is kept as received text and is not parsed into a date or a number.
	 */
	private String create_at = "";
	/**
	 * Null until setRes runs, unlike the string fields, which start empty.
	 */
	private ApproveReply res;

	public ApproveReply() {
	}

	public String getAid() {
		return aid;
	}

	public String getBaby_age() {
		return baby_age;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getIs_star() {
		return is_star;
	}

	public String getQcontent() {
		return qcontent;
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

	public ApproveReply getRes() {
		return res;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setBaby_age(String baby_age) {
		this.baby_age = baby_age;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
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

	public void setRes(ApproveReply res) {
		this.res = res;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
