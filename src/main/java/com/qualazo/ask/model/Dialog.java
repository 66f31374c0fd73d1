/*
 * Describes one entry of the list that PmDialog holds: pm_id, user_id, uname, avatar, is_me,
 * mcontent and create_at, all as strings defaulting to empty, on top of BaseBean. isShowDate is a
 * separate boolean flag alongside that data, and res can hold a nested Dialog. The accessors only
 * read and write, and no value is checked or converted.
 */
package com.qualazo.ask.model;

/**
 * 对话
 * 
 */
public class Dialog extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String pm_id = "";
	private String user_id = "";
	private String uname = "";
	private String avatar = "";
	/**
	 * is_me is stored as text rather than a boolean, so callers compare the string themselves.
	 */
	private String is_me = "";
	private String mcontent = "";
	private String create_at = "";
	private Dialog res;
	/**
	 * Starts false. Its accessors are isShowDate and setShowDate, following the boolean bean
	 * convention, not getIsShowDate and setIsShowDate.
	 */
	private boolean isShowDate = false;

	public Dialog() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getIs_me() {
		return is_me;
	}

	public String getMcontent() {
		return mcontent;
	}

	public String getPm_id() {
		return pm_id;
	}

	public Dialog getRes() {
		return res;
	}

	public String getUname() {
		return uname;
	}

	public String getUser_id() {
		return user_id;
	}

	public boolean isShowDate() {
		return isShowDate;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setIs_me(String is_me) {
		this.is_me = is_me;
	}

	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public void setPm_id(String pm_id) {
		this.pm_id = pm_id;
	}

	public void setRes(Dialog res) {
		this.res = res;
	}

	public void setShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
