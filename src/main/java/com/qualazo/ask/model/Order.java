/*
 * Holds an order's id, logo_url, welfare_id, amount_gold, wname, status_order and create_at as
 * strings on top of the BaseBean fields.
 */
package com.qualazo.ask.model;

/**
 * 订单
 * 
 */
public class Order extends BaseBean {

	private String id;
	private String logo_url;
	private String welfare_id = "";
	/**
	 * amount_gold is text, so any arithmetic on it requires parsing it first.
	 */
	private String amount_gold = "";
	private String wname = "";
	private String status_order = "";
	private String create_at = "";

	/**
	 * Sets id and logo_url to "" here, while the other five fields get field initializers, so
	 * every string field starts as "" rather than null.
	 */
	public Order() {
		id = "";
		logo_url = "";
	}

	public String getAmount_gold() {
		return amount_gold;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getId() {
		return id;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getStatus_order() {
		return status_order;
	}

	public String getWelfare_id() {
		return welfare_id;
	}

	public String getWname() {
		return wname;
	}

	public void setAmount_gold(String amount_gold) {
		this.amount_gold = amount_gold;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setStatus_order(String status_order) {
		this.status_order = status_order;
	}

	public void setWelfare_id(String welfare_id) {
		this.welfare_id = welfare_id;
	}

	public void setWname(String wname) {
		this.wname = wname;
	}

}
