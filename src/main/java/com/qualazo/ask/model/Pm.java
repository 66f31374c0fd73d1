/*
 * Holds pm_id_last, user fields (user_id, uname, avatar, baby_age), mcontent, count_unread and
 * create_at, all as strings defaulting to empty, on top of BaseBean, and res can hold a nested Pm.
 * Its fields overlap Dialog's, but pm_id_last takes the place of pm_id, and baby_age and
 * count_unread are added.
 */
package com.qualazo.ask.model;

/**
 * 私信
 * 
 */
public class Pm extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String pm_id_last = "";
	private String user_id = "";
	private String uname = "";
	private String avatar = "";
	private String baby_age = "";
	private String mcontent = "";
	/**
	 * count_unread starts as "" rather than "0", so calling Integer.parseInt on an unset value
	 * throws NumberFormatException.
	 */
	private String count_unread = "";
	private String create_at = "";
	/**
	 * Null until setRes runs.
	 */
	private Pm res;

	public Pm() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBaby_age() {
		return baby_age;
	}

	public String getCount_unread() {
		return count_unread;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getMcontent() {
		return mcontent;
	}

	public String getPm_id_last() {
		return pm_id_last;
	}

	public Pm getRes() {
		return res;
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

	public void setCount_unread(String count_unread) {
		this.count_unread = count_unread;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public void setPm_id_last(String pm_id_last) {
		this.pm_id_last = pm_id_last;
	}

	public void setRes(Pm res) {
		this.res = res;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
