/*
 * Holds one set of test progress values as sixteen strings plus a nested TestInfo under test_info,
 * on top of whatever BaseBean adds. Every field reads null until set, and no method computes or
 * cross-checks any value.
 */
package com.qualazo.ask.model;

public class TestInfo extends BaseBean{
	
	/**
	 * Accuracy is stored as given. Nothing here computes it from right_num and error_num, so the
	 * three can disagree.
	 */
	private String accuracy;
	private String avatar;
	private String count_gold;
	private String cur_num;
	private String date_num;
	private String error_num;
	/**
	 * have_tip, num_tip and tip are three independent fields. No method keeps them consistent with
	 * each other.
	 */
	private String have_tip;
	/**
	 * Both flags are strings with no defaults, so an unset flag is null rather than "0".
	 */
	private String is_begin;
	private String is_have;
	private String is_share;
	private String lv;
	private String lv_num;
	private String num_tip;
	private String ranking;
	private String right_num;
	/**
	 * A nested instance of the same type, null until set. Chained calls such as
	 * getTest_info().getLv() throw a NullPointerException when it is unset.
	 */
	private TestInfo test_info;
	private String tip;
	public String getAccuracy() {
		return accuracy;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getCount_gold() {
		return count_gold;
	}
	public String getCur_num() {
		return cur_num;
	}
	public String getDate_num() {
		return date_num;
	}
	public String getError_num() {
		return error_num;
	}
	public String getHave_tip() {
		return have_tip;
	}
	public String getIs_begin() {
		return is_begin;
	}
	
	public String getIs_have() {
		return is_have;
	}
	public String getIs_share() {
		return is_share;
	}
	public String getLv() {
		return lv;
	}
	public String getLv_num() {
		return lv_num;
	}
	public String getNum_tip() {
		return num_tip;
	}
	public String getRanking() {
		return ranking;
	}
	public String getRight_num() {
		return right_num;
	}
	public TestInfo getTest_info() {
		return test_info;
	}
	public String getTip() {
		return tip;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCount_gold(String count_gold) {
		this.count_gold = count_gold;
	}
	public void setCur_num(String cur_num) {
		this.cur_num = cur_num;
	}
	public void setDate_num(String date_num) {
		this.date_num = date_num;
	}
	public void setError_num(String error_num) {
		this.error_num = error_num;
	}
	public void setHave_tip(String have_tip) {
		this.have_tip = have_tip;
	}
	public void setIs_begin(String is_begin) {
		this.is_begin = is_begin;
	}
	
	public void setIs_have(String is_have) {
		this.is_have = is_have;
	}
	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	public void setLv(String lv) {
		this.lv = lv;
	}
	public void setLv_num(String lv_num) {
		this.lv_num = lv_num;
	}
	public void setNum_tip(String num_tip) {
		this.num_tip = num_tip;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setRight_num(String right_num) {
		this.right_num = right_num;
	}
	public void setTest_info(TestInfo test_info) {
		this.test_info = test_info;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}

}
