/*
 * Holds one question record: its id, text, list of reply strings, accuracy, gold count,
 * right-answer count, tips and a timeout, each behind a plain getter and setter with no checks.
 * The qinfo field is another TestQuestion, so one instance can carry a second, nested question
 * record.
 */
package com.qualazo.ask.model;

import java.util.ArrayList;

public class TestQuestion extends BaseBean {

	private TestQuestion qinfo;

	private String accuracy;

	private String count_gold;

	private String qid;

	private String question;

	/**
	 * The getter hands back this same list object, so edits made through it change this record.
	 */
	private ArrayList<String> reply;

	private String right_num;

	/**
	 * The only numeric field; it reads 0 until set, while the String fields read null.
	 */
	private int timeout;

	private String tips;

	public String getAccuracy() {
		return this.accuracy;
	}

	public String getCount_gold() {
		return this.count_gold;
	}

	public String getQid() {
		return this.qid;
	}

	public TestQuestion getQinfo() {
		return this.qinfo;
	}

	public String getQuestion() {
		return this.question;
	}

	public ArrayList<String> getReply() {
		return this.reply;
	}

	public String getRight_num() {
		return this.right_num;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public String getTips() {
		return this.tips;
	}

	public void setAccuracy(final String accuracy) {
		this.accuracy = accuracy;
	}

	public void setCount_gold(final String count_gold) {
		this.count_gold = count_gold;
	}

	public void setQid(final String qid) {
		this.qid = qid;
	}

	public void setQinfo(final TestQuestion qinfo) {
		this.qinfo = qinfo;
	}

	public void setQuestion(final String question) {
		this.question = question;
	}

	public void setReply(final ArrayList<String> reply) {
		this.reply = reply;
	}

	public void setRight_num(final String right_num) {
		this.right_num = right_num;
	}

	public void setTimeout(final int timeout) {
		this.timeout = timeout;
	}

	public void setTips(final String tips) {
		this.tips = tips;
	}

}
