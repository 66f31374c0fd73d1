/*
 * Holds six string values with plain accessors and no checks on format or range. Only sum has a
 * default; the other five read null until set.
 */
package com.qualazo.ask.model;

public class ProductInfo extends BaseBean {

	private String out_trade_no;

	private String pname_short;

	/**
	 * The discount is stored exactly as given. No parsing or validation happens here, so any text
	 * set comes back unchanged.
	 */
	private String discount;

	private String product_id;

	/**
	 * sum starts as "0" rather than null, so reading it before any setter gives a numeric string.
	 * setSum(null) still stores null.
	 */
	private String sum = "0";

	private String call_back_url;

	public String getCall_back_url() {
		return call_back_url;
	}

	public String getDiscount() {
		return discount;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPname_short() {
		return pname_short;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getSum() {
		return sum;
	}

	public void setCall_back_url(String call_back_url) {
		this.call_back_url = call_back_url;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPname_short(String pname_short) {
		this.pname_short = pname_short;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

}
