/*
 * Holds the data of one pushed message: a type string, four int counters and a set of string ids
 * and lists. It has no logic and does not extend BaseBean. The counters default to 0 and every
 * string field defaults to null, so which ids are filled depends entirely on whoever calls the
 * setters.
 */
package com.qualazo.ask.model;

public class Push {

	/**
	 * type is free text. Nothing in this class restricts its values or ties a given type to the id
	 * fields that should be filled.
	 */
	private String type;
	/**
	 * The counters are primitive ints. An unset count and a real zero both read as 0 and cannot be
	 * told apart.
	 */
	private int count;
	private int count_pm_unread; // 未读私信数
	private int notice_five_reply; // 通知回复数
	/**
	 * Here the reply count is an int, while Question keeps its count_reply as a string, so values
	 * moved between the two need converting.
	 */
	private int count_reply;
	/**
	 * Each id is kept as a string with no default, so any id the sender did not set reads as null.
	 */
	private String question_id;
	private String uname;
	private String goods_id;
	private String article_id;
	private String user_id;
	private String bbs_id;
	private String experience_id;
	private String notice_id;
	private String article_type;
	
	/**
	 * articles and goodses are single strings, not lists. Any splitting or parsing of their
	 * contents is left to the callers.
	 */
	private String choice_article_id;
	private String articles;
	private String goodses;
	

	public String getArticle_id() {
		return article_id;
	}

	public String getArticle_type() {
		return article_type;
	}

	public String getArticles() {
		return articles;
	}

	public String getBbs_id() {
		return bbs_id;
	}

	public String getChoice_article_id() {
		return choice_article_id;
	}

	public int getCount() {
		return count;
	}

	public int getCount_pm_unread() {
		return count_pm_unread;
	}

	public int getCount_reply() {
		return count_reply;
	}

	public String getExperience_id() {
		return experience_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoodses() {
		return goodses;
	}

	public int getNotice_five_reply() {
		return notice_five_reply;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public String getType() {
		return type;
	}

	public String getUname() {
		return uname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public void setArticle_type(String article_type) {
		this.article_type = article_type;
	}

	public void setArticles(String articles) {
		this.articles = articles;
	}

	public void setBbs_id(String bbs_id) {
		this.bbs_id = bbs_id;
	}

	public void setChoice_article_id(String choice_article_id) {
		this.choice_article_id = choice_article_id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCount_pm_unread(int count_pm_unread) {
		this.count_pm_unread = count_pm_unread;
	}

	public void setCount_reply(int count_reply) {
		this.count_reply = count_reply;
	}

	public void setExperience_id(String experience_id) {
		this.experience_id = experience_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoodses(String goodses) {
		this.goodses = goodses;
	}

	public void setNotice_five_reply(int notice_five_reply) {
		this.notice_five_reply = notice_five_reply;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
