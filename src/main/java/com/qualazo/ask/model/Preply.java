/*
 * Holds one record's text content, the user's id, name and avatar, a star flag with its own text,
 * and a creation time, on top of whatever BaseBean adds. Every string field starts as "", so the
 * getters return an empty string rather than null until a setter runs. The only non-string field
 * is res, which holds another instance of this same type.
 */
package com.qualazo.ask.model;

public class Preply extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the string fields, res has no default, so getRes returns null until setRes is called.
	 * This lets one object carry a nested one of the same type.
	 */
	private Preply res;
	private String rcontent = "";
	private String user_id = "";
	/**
	 * The star flag is kept as text, not a boolean. Nothing here converts it, so callers must
	 * compare the string themselves.
	 */
	private String is_star = "";
	private String star_content = "";
	private String user_name = "";
	private String user_avatar = "";
	private String create_at = "";

	public String getCreate_at() {
		return create_at;
	}

	public String getIs_star() {
		return is_star;
	}

	public String getRcontent() {
		return rcontent;
	}

	public Preply getRes() {
		return res;
	}

	public String getStar_content() {
		return star_content;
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

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setRcontent(String rcontent) {
		this.rcontent = rcontent;
	}

	public void setRes(Preply res) {
		this.res = res;
	}

	public void setStar_content(String star_content) {
		this.star_content = star_content;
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
