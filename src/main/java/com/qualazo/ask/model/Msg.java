/*
 * Carries one record as empty-default strings on top of BaseBean: msg_id, object_type, user fields
 * (user_id, user_name, user_avatar, is_star), several ids (reply_id, question_id, bbs_id,
 * experience_id), the rcontent and ocontent texts, and create_at. The res field can hold a nested
 * Msg. The accessors only read and write, and nothing checks or converts a value.
 */
package com.qualazo.ask.model;

/**
 * 消息
 * 
 */
public class Msg extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String msg_id = "";
	/**
	 * object_type is stored as text with no check, and nothing in this class ties its value to
	 * which of the id fields is filled.
	 */
	private String object_type = "";
	private String user_id = "";
	private String is_star = "";
	private String user_name = "";
	private String user_avatar = "";
	private String reply_id = "";
	private String rcontent = "";
	private String create_at = "";
	private String question_id = "";
	private String ocontent = "";
	/**
	 * bbs_id and experience_id start empty like the other fields, so an unset id reads as ""
	 * rather than null.
	 */
	private String bbs_id = "";
	private String experience_id = "";
	/**
	 * Null until setRes runs; the string fields, by contrast, never start null.
	 */
	private Msg res;

	public Msg() {
	}

	public String getBbs_id() {
		return bbs_id;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getExperience_id() {
		return experience_id;
	}

	public String getIs_star() {
		return is_star;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getObject_type() {
		return object_type;
	}

	public String getOcontent() {
		return ocontent;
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

	public Msg getRes() {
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

	public void setBbs_id(String bbs_id) {
		this.bbs_id = bbs_id;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setExperience_id(String experience_id) {
		this.experience_id = experience_id;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public void setOcontent(String ocontent) {
		this.ocontent = ocontent;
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

	public void setRes(Msg res) {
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
