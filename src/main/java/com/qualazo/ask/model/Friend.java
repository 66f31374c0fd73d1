/*
 * Holds fid, uname, avatar, an int isFollow and a boolean isCheck on top of the BaseBean fields.
 */
package com.qualazo.ask.model;

/**
 * 好友
 * 
 */
public class Friend extends BaseBean {

	private String fid;
	private String uname;
	/**
	 * Defaults to 1 rather than 0, so a newly built Friend reports 1 until setIsFollow changes it.
	 */
	private int isFollow = 1;
	private String avatar;
	/**
	 * Starts false; its accessors are isCheck and setCheck.
	 */
	private boolean isCheck = false;

	public Friend() {

	}

	public String getAvatar() {
		return avatar;
	}

	public String getFid() {
		return fid;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public String getUname() {
		return uname;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
