/*
 * Wraps a single count_reply value and a nested CountReply on top of the BaseBean fields.
 */
package com.qualazo.ask.model;

import com.qualazo.ask.util.StringUtils;

/**
 * 回复条数
 * 
 */
public class CountReply extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String count_reply = "";
	private CountReply res;

	public CountReply() {
	}

	/**
	 * Substitutes "0" whenever StringUtils.isEmpty flags the stored value; the setter stores
	 * whatever it is given.
	 */
	public String getCount_reply() {
		return StringUtils.isEmpty(count_reply) ? "0" : count_reply;
	}

	public CountReply getRes() {
		return res;
	}

	public void setCount_reply(String count_reply) {
		this.count_reply = count_reply;
	}

	public void setRes(CountReply res) {
		this.res = res;
	}

}
