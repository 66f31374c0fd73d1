/*
 * Holds one user entry with id, identity text, name, avatar, text content and a recommend flag,
 * all defaulting to "". It also has an int expert flag and a nested instance of the same type
 * under res.
 */
package com.qualazo.ask.model;

public class Star extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * res is null until setRes is called. The getters on the nested object apply the same defaults
	 * as this one.
	 */
	private Star res;
	private String user_id = "";
	private String identity = "";
	private String uname = "";
	private String avatar = "";
	private String scontent = "";
	/**
	 * Kept as a string, so comparing it takes equals on the exact text.
	 */
	private String is_recommend = "";
	/**
	 * An int here, while Question stores a field with the same name as a string defaulting to "",
	 * so code reading both must convert.
	 */
	private int is_expert_user = 0; // 1是专家，0是普通用户

	public String getAvatar() {
		return avatar;
	}

	public String getIdentity() {
		return identity;
	}

	public int getIs_expert_user() {
		return is_expert_user;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public Star getRes() {
		return res;
	}

	public String getScontent() {
		return scontent;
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

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIs_expert_user(int is_expert_user) {
		this.is_expert_user = is_expert_user;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}

	public void setRes(Star res) {
		this.res = res;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
