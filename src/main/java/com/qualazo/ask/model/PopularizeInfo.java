/*
 * Holds four text values (an invite code, a rule title, the rule text and a share link) behind
 * plain getters and setters with no other logic.
 */
package com.qualazo.ask.model;

public class PopularizeInfo {

	/**
	 * None of the four fields has a default, so each getter returns null until its setter has run.
	 */
	private String invite_code;
	private String rule_content;
	private String rule_title;
	private String share_url;

	public String getInvite_code() {
		return invite_code;
	}

	public String getRule_content() {
		return rule_content;
	}

	public String getRule_title() {
		return rule_title;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setRule_content(String rule_content) {
		this.rule_content = rule_content;
	}

	public void setRule_title(String rule_title) {
		this.rule_title = rule_title;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

}
