/*
 * Holds id, user_id, uname, avatar, baby_age and is_follow as strings on top of the BaseBean
 * fields.
 */
package com.qualazo.ask.model;

/**
 * 关注
 * 
 */
public class Follow extends BaseBean {

	/**
	 * None of these fields has an initializer, so every getter returns null until its setter runs.
	 */
	private String id;
	private String user_id;
	private String uname;
	private String avatar;
	private String baby_age;
	/**
	 * is_follow is text here, while Friend keeps its follow state as an int.
	 */
	private String is_follow;

	public Follow() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBaby_age() {
		return baby_age;
	}

	public String getId() {
		return id;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public String getUname() {
		return uname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBaby_age(String baby_age) {
		this.baby_age = baby_age;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
