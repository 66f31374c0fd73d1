/*
 * Holds an item's id, atitle, summary, acontent, has_img, pic_url, count fields and create_at on
 * top of the BaseBean fields. Three getters, for count_comment, count_read and create_at,
 * substitute "0" when StringUtils.isEmpty flags the stored value. The other getters return their
 * fields exactly as stored.
 */
package com.qualazo.ask.model;

import com.qualazo.ask.util.StringUtils;

/**
 * 育儿汇
 * 
 */
public class Parenting extends BaseBean {

	private String id = "";
	private String atitle = "";
	private String count_comment = "";
	private String has_img = "";
	private String create_at = "";
	private String pic_url = "";
	private String count_read = "";
	/**
	 * is_collect is the only int field and defaults to 0, whereas has_img is kept as a string.
	 */
	private int is_collect = 0;
	private String summary = "";
	private String acontent = "";

	public Parenting() {
	}

	public String getAcontent() {
		return acontent;
	}

	public String getAtitle() {
		return atitle;
	}

	public String getCount_comment() {
		return StringUtils.isEmpty(count_comment) ? "0"
				: count_comment;
	}

	public String getCount_read() {
		return StringUtils.isEmpty(count_read) ? "0" : count_read;
	}

	/**
	 * create_at gets the same "0" fallback as the two counters, even though it is not a count.
	 */
	public String getCreate_at() {
		return StringUtils.isEmpty(create_at) ? "0" : create_at;
	}

	public String getHas_img() {
		return has_img;
	}

	public String getId() {
		return id;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getSummary() {
		return summary;
	}

	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}

	public void setAtitle(String atitle) {
		this.atitle = atitle;
	}

	public void setCount_comment(String count_comment) {
		this.count_comment = count_comment;
	}

	public void setCount_read(String count_read) {
		this.count_read = count_read;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setHas_img(String has_img) {
		this.has_img = has_img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
