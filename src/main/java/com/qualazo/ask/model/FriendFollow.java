/*
 * Holds user_id, uname, avatar, baby_age and is_follow strings on top of BaseBean; the fields
 * match Follow's except that there is no id.
 */
package com.qualazo.ask.model;

/**
 * 关注和被关注
 * 
 */
public class FriendFollow extends BaseBean {

	private String user_id;
	private String uname;
	private String avatar;
	private String baby_age;
	/**
	 * Only is_follow has a default, "0". The other fields stay null until set, so getIs_follow
	 * returns null only after setIs_follow(null).
	 */
	private String is_follow = "0";

	public FriendFollow() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBaby_age() {
		return baby_age;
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
