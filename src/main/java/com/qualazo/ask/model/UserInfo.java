/*
 * Holds a user profile as strings: identity, avatar, baby details, counts of questions, replies,
 * approvals, follows, fans, gold and collections, mobile binding, star and membership flags, city
 * and province. Most String fields start as "" rather than null, so their getters return "" before
 * any setter runs. Three getters replace an empty value with "0", and getRes lazily builds a
 * nested UserInfo so it never returns null. Setters store whatever they get, including null.
 */
package com.qualazo.ask.model;

import com.qualazo.ask.util.StringUtils;

public class UserInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String is_logined = "";
	private String uid = "";
	private String uname = "";
	private String avatar = "";
	private String baby_birthday = "";
	private String baby_gender = "";
	private String gender = "";
	private String baby_age = "";
	private String count_question = "";
	private String count_reply = "";
	private String count_approve = "";
	private String count_approved = "";
	private String count_gold = "";
	private String mobile_is_bind = "";
	private String mobile = "";
	private String has_baby = "";
	private String is_star = "";
	private String star_content = "";//明星头衔
	private String is_reg = "";//是否是注册用户
	private String count_follow = "";
	private String count_fans = "";
	private String is_follow = "";
	private String cover = "";//封面
	private String uname_third = "";
	private String member_expires_at = "";
	private String expires_at = "";
	private String city = "";//城市
	/**
	 * No initializer, so city_id and province_id read null, not "", until set.
	 */
	private String city_id;
	private String province_id;//省份
	private String count_goods_collect = ""; //商品收藏数量
	private String count_q_collect = "";//问答收藏数量
	
	
	public String getAvatar() {
		return avatar;
	}
	public String getBaby_age() {
		return baby_age;
	}
	public String getBaby_birthday() {
		return baby_birthday;
	}
	public String getBaby_gender() {
		return baby_gender;
	}
	public String getCity() {
		return city;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getCount_approve() {
		return count_approve;
	}
	public String getCount_approved() {
		return count_approved;
	}
	public String getCount_fans() {
		return count_fans;
	}
	public String getCount_follow() {
		return count_follow;
	}
	public String getCount_gold() {
		return count_gold;
	}
	public String getCount_goods_collect() {
		// Falls back to "0" when StringUtils.isEmpty says the field is empty: "" gives "0", "12"
		// gives "12".
		return StringUtils.isEmpty(count_goods_collect)?"0":count_goods_collect;
	}
	public String getCount_q_collect() {
		// Same "0" fallback as the goods count, for the question collection count.
		return StringUtils.isEmpty(count_q_collect)?"0":count_q_collect;
	}
	public String getCount_question() {
		return count_question;
	}
	public String getCount_reply() {
		return count_reply;
	}
	public String getCover() {
		return cover;
	}
	public String getExpires_at() {
		return expires_at;
	}
	public String getGender() {
		return gender;
	}
	public String getHas_baby() {
		return has_baby;
	}
	/**
	 * is_black is an int declared further down; it reads 0 until setIs_black runs.
	 */
	public int getIs_black() {
		return is_black;
	}
	public String getIs_follow() {
		return is_follow;
	}
	public String getIs_reg() {
		return is_reg;
	}
	public String getIs_star() {
		return is_star;
	}
	/**
	 * lv has no initializer, so this returns null until setLv runs.
	 */
	public String getLv() {
		return lv;
	}
	public String getMember_expires_at() {
		// Same rule written the other way round: a non-empty value passes through, an empty one
		// becomes "0".
		return StringUtils.isNotEmpty(member_expires_at)?member_expires_at:"0";
	}
	public String getMobile() {
		return mobile;
	}
	public String getMobile_is_bind() {
		return mobile_is_bind;
	}
	public String getProvince_id() {
		return province_id;
	}
	/**
	 * Nested profile of the same type; it starts null and is filled by setRes or on the first
	 * getRes.
	 */
	private UserInfo res;
	public UserInfo getRes() {
		// The first call with res null creates and stores a blank UserInfo, and later calls return
		// that same object; after setRes(null) the next call creates a fresh one.
		if(res==null)res=new UserInfo();
		return res;
	}
	public String getStar_content() {
		return star_content;
	}
	public String getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	public String getUname_third() {
		return uname_third;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBaby_age(String baby_age) {
		this.baby_age = baby_age;
	}
	public void setBaby_birthday(String baby_birthday) {
		this.baby_birthday = baby_birthday;
	}
	public void setBaby_gender(String baby_gender) {
		this.baby_gender = baby_gender;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCount_approve(String count_approve) {
		this.count_approve = count_approve;
	}
	public void setCount_approved(String count_approved) {
		this.count_approved = count_approved;
	}
	public void setCount_fans(String count_fans) {
		this.count_fans = count_fans;
	}
	public void setCount_follow(String count_follow) {
		this.count_follow = count_follow;
	}
	public void setCount_gold(String count_gold) {
		this.count_gold = count_gold;
	}
	public void setCount_goods_collect(String count_goods_collect) {
		// Storing "" here still reads back as "0" through the getter.
		this.count_goods_collect = count_goods_collect;
	}
	public void setCount_q_collect(String count_q_collect) {
		this.count_q_collect = count_q_collect;
	}
	public void setCount_question(String count_question) {
		this.count_question = count_question;
	}
	public void setCount_reply(String count_reply) {
		this.count_reply = count_reply;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setExpires_at(String expires_at) {
		this.expires_at = expires_at;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHas_baby(String has_baby) {
		this.has_baby = has_baby;
	}
	/**
	 * Declared among the setters; Java places no order on members, so getIs_black above reads this
	 * same field.
	 */
	private int is_black;
	public void setIs_black(int is_black) {
		this.is_black = is_black;
	}
	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
	public void setIs_reg(String is_reg) {
		this.is_reg = is_reg;
	}
	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}
	public void setLv(String lv) {
		this.lv = lv;
	}
	public void setMember_expires_at(String member_expires_at) {
		// Likewise, "" stored here reads back as "0".
		this.member_expires_at = member_expires_at;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobile_is_bind(String mobile_is_bind) {
		this.mobile_is_bind = mobile_is_bind;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setRes(UserInfo res) {
		this.res = res;
	}
	public void setStar_content(String star_content) {
		this.star_content = star_content;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUname_third(String uname_third) {
		this.uname_third = uname_third;
	}
	/**
	 * Declared after every method; getLv and setLv above still use it, since member order does not
	 * matter in Java.
	 */
	private String lv;


}
