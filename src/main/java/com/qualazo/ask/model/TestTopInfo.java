/*
 * Holds one ranking row: user id, name, avatar, city, ranking, right-answer count, accuracy, type
 * and page, all as strings. The list field holds further TestTopInfo rows and my holds one more,
 * so a single instance can carry a whole page of rows plus a separate row beside them. Every
 * accessor is a bare get or set, and fields read null until set.
 */
package com.qualazo.ask.model;

import java.util.ArrayList;

public class TestTopInfo extends BaseBean {

	private String accuracy;

	private String avatar;

	private String city;

	/**
	 * The getter returns this same list, not a copy, and it stays null when nothing has been set.
	 */
	private ArrayList<TestTopInfo> list;

	private TestTopInfo my;

	private String page;

	private String ranking;

	private String right_num;

	private String type;

	private String uid;

	private String uname;

	public String getAccuracy() {
		return this.accuracy;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getCity() {
		return this.city;
	}

	public ArrayList<TestTopInfo> getList() {
		return this.list;
	}

	public TestTopInfo getMy() {
		return this.my;
	}

	public String getPage() {
		return this.page;
	}

	public String getRanking() {
		return this.ranking;
	}

	public String getRight_num() {
		return this.right_num;
	}

	public String getType() {
		return this.type;
	}

	public String getUid() {
		return this.uid;
	}

	public String getUname() {
		return this.uname;
	}

	public void setAccuracy(final String accuracy) {
		this.accuracy = accuracy;
	}

	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	public void setList(final ArrayList<TestTopInfo> list) {
		this.list = list;
	}

	public void setMy(final TestTopInfo my) {
		this.my = my;
	}

	public void setPage(final String page) {
		this.page = page;
	}

	public void setRanking(final String ranking) {
		this.ranking = ranking;
	}

	public void setRight_num(final String right_num) {
		this.right_num = right_num;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setUid(final String uid) {
		this.uid = uid;
	}

	public void setUname(final String uname) {
		this.uname = uname;
	}

}
