/*
 * Holds one row of a ranking list: avatar, amount, star flag, rank number, nickname and user id.
 */
package com.qualazo.ask.model;

/**
 * 富豪榜排行
 */
public class Rich extends BaseBean {

	private String avatar;// 头像
	/**
	 * The amount is kept as text. Any sorting or arithmetic on it needs parsing by the caller, and
	 * it reads null until set.
	 */
	private String count_gold_mqa;// 金额
	private String is_star;// 0|1
	/**
	 * This is the only int field, so an unset rank reads 0 rather than null.
	 */
	private int no;// 排名
	private String uname;// 用户昵称
	private String user_id;// 用户id

	public String getAvatar() {
		return avatar;
	}

	public String getCount_gold_mqa() {
		return count_gold_mqa;
	}

	public String getIs_star() {
		return is_star;
	}

	public int getNo() {
		return no;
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

	public void setCount_gold_mqa(String count_gold_mqa) {
		this.count_gold_mqa = count_gold_mqa;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
