/*
 * Holds one entry with id, gold price, logo URL, name, stock and size, all strings that read null
 * until set through plain accessors.
 */
package com.qualazo.ask.model;

public class WelFare extends BaseBean{
	
	private String id;
	/**
	 * Price and stock are kept as text, so callers that compare or add them must parse the strings
	 * first.
	 */
	private String price_gold;
	private String logo_url;
	private String wname;
	private String stock;
	private String size;
	public String getId() {
		return id;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public String getPrice_gold() {
		return price_gold;
	}
	public String getSize() {
		return size;
	}
	public String getStock() {
		return stock;
	}
	public String getWname() {
		return wname;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	public void setPrice_gold(String price_gold) {
		this.price_gold = price_gold;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public void setWname(String wname) {
		this.wname = wname;
	}


}
