/*
 * Holds one brand record: its id, a Chinese and an English name, and a creation time.
 */
package com.qualazo.ask.model;

/**
 * 品牌数据
 */
public class ProductBrandItem {
	private String cname;// 品牌中文名
	private String create_at;
	private String ename;// 品牌英文名
	/**
	 * All four fields are strings with no defaults. Unset values read as null, and ids must be
	 * compared with equals, not ==.
	 */
	private String id;// 品牌id

	public String getCname() {
		return cname;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getEname() {
		return ename;
	}

	public String getId() {
		return id;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setId(String id) {
		this.id = id;
	}

}
