/*
 * Holds a tag id and name, both defaulting to "", plus a nested Tag under res. The nested Tag is
 * null until setRes is called.
 */
package com.qualazo.ask.model;

public class Tag extends BaseBean {

	private static final long serialVersionUID = 1L;
	private Tag res;
	private String tag_id = "";
	private String tname = "";

	public Tag getRes() {
		return res;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getTname() {
		return tname;
	}

	public void setRes(Tag res) {
		this.res = res;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

}
