/*
 * Holds a reply's comment_id, user fields (user_id, user_name, baby_age, user_avatar, is_star),
 * ccontent, create_at and is_self on top of BaseBean. It also has a parent link to another
 * ParentingReply, so replies can form a chain that is walked with getParent.
 */
package com.qualazo.ask.model;

/**
 * 文章带的回复实体
 * 
 */
public class ParentingReply extends BaseBean {

	/**
	 * No field has an initializer, so every getter, getParent included, returns null until its
	 * setter runs.
	 */
	private String comment_id;
	private String user_id;
	private String user_name;
	private String baby_age;
	private String user_avatar;
	private String is_star;
	private String ccontent;
	private String create_at;
	/**
	 * is_self and is_star are strings, not booleans.
	 */
	private String is_self;

	public ParentingReply() {
	}

	public String getBaby_age() {
		return baby_age;
	}

	public String getCcontent() {
		return ccontent;
	}

	public String getComment_id() {
		return comment_id;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getIs_self() {
		return is_self;
	}

	public String getIs_star() {
		return is_star;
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

	public void setBaby_age(String baby_age) {
		this.baby_age = baby_age;
	}

	public void setCcontent(String ccontent) {
		this.ccontent = ccontent;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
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

	public ParentingReply getParent() {
		return parent;
	}

	public void setParent(ParentingReply parent) {
		this.parent = parent;
	}

	/**
	 * Link to another ParentingReply; it is the only field here that is not a String and stays
	 * null unless setParent stores one.
	 */
	private ParentingReply parent;
}
