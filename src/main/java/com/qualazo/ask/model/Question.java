/*
 * Holds one question's data, mostly as string fields that default to "", plus a bitmap kept
 * through a soft reference and a picture size object. Three getters (create time, star flag and
 * qid) replace an empty stored value with "0" on read; every other getter returns its field
 * unchanged. setBigPic wraps the bitmap in a soft reference, so the garbage collector may clear it
 * under memory pressure, after which getBigPic returns null. adopt_rid, reward_gold and pic_size
 * have no default and read null until set.
 */
package com.qualazo.ask.model;

import android.graphics.Bitmap;

import com.qualazo.ask.util.StringUtils;

import java.lang.ref.SoftReference;

public class Question extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * A nested instance of this same type. It is null until setRes is called.
	 */
	private Question res;
	private String qid = "";
	private String qcontent = "";
	private String has_img = "";
	private String create_at = "";
	private String id = "";
	private String uname = "";
	private String is_star = "";
	private String age = "";
	private String avatar = "";
	private String count_reply = "";
	private String is_self = "";
	private String user_id = "";
	private String user_name = "";
	private String user_avatar = "";
	private String baby_age = "";
	private String pic_url = "";
	private String is_top = "";
	/**
	 * is_guest is an int defaulting to 0, while the other flags here (is_star, is_top, is_self)
	 * are strings.
	 */
	private int is_guest = 0;
	/**
	 * Null until setBigPic runs. Even after that, the bitmap can disappear at any time, because a
	 * soft reference does not keep it alive.
	 */
	private SoftReference<Bitmap> bigPic; // 大图
	private PicSize pic_size; // 图片尺寸
	private String count_read = "";
	/**
	 * No default, unlike most fields here, so getAdopt_rid returns null until set.
	 */
	private String adopt_rid;// rid：如果财币大于0，则为回答的id,否则为0
	private String is_collect = "";// 0：如果是自己，就不收藏。否则就收藏。
	private String reward_gold;// 财币数量
	private String is_expert_user = "";

	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int reward_type;// 悬赏类型

	public String getAdopt_rid() {
		return adopt_rid;
	}

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBaby_age() {
		return baby_age;
	}

	public Bitmap getBigPic() {
		// There are two ways to get null here: setBigPic was never called, or the collector has
		// cleared the bitmap. Callers must be ready to reload the image in either case.
		return bigPic == null ? null : bigPic.get();
	}

	public String getCount_read() {
		return count_read;
	}

	public String getCount_reply() {
		return count_reply;
	}

	public String getCreate_at() {
		// The "0" substitution happens only on read. For example, a stored "" returns "0", while a
		// stored "1400" returns "1400"; the field itself stays as it was set.
		return StringUtils.isEmpty(create_at) ? "0" : create_at;
	}

	public String getHas_img() {
		return has_img;
	}

	public String getId() {
		return id;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public String getIs_expert_user() {
		return is_expert_user;
	}

	public int getIs_guest() {
		return is_guest;
	}

	public String getIs_self() {
		return is_self;
	}

	public String getIs_star() {
		// Follows the same rule as the create time: an empty stored flag reads as "0".
		return StringUtils.isEmpty(is_star) ? "0" : is_star;
	}

	public String getIs_top() {
		return is_top;
	}

	public PicSize getPic_size() {
		return pic_size;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getQcontent() {
		return qcontent;
	}

	public String getQid() {
		// Only qid gets the "0" fallback. getId returns its field raw, so an empty id stays "".
		return StringUtils.isEmpty(qid) ? "0" : qid;
	}

	public Question getRes() {
		return res;
	}

	public String getReward_gold() {
		return reward_gold;
	}

	public int getReward_type() {
		return reward_type;
	}

	public String getUname() {
		return uname;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAdopt_rid(String adopt_rid) {
		this.adopt_rid = adopt_rid;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBaby_age(String baby_age) {
		this.baby_age = baby_age;
	}

	public void setBigPic(Bitmap bigPic) {
		// Each call creates a new soft reference and drops the old one. Passing null stores a
		// reference to null, so getBigPic then returns null.
		this.bigPic = new SoftReference<Bitmap>(bigPic);
	}

	public void setCount_read(String count_read) {
		this.count_read = count_read;
	}

	public void setCount_reply(String count_reply) {
		this.count_reply = count_reply;
	}

	public void setCreate_at(String create_at) {
		// The value is stored as given, even if empty. getCreate_at applies the "0" fallback
		// later.
		this.create_at = create_at;
	}

	public void setHas_img(String has_img) {
		this.has_img = has_img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public void setIs_expert_user(String is_expert_user) {
		this.is_expert_user = is_expert_user;
	}

	public void setIs_guest(int is_guest) {
		this.is_guest = is_guest;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}

	public void setPic_size(PicSize pic_size) {
		this.pic_size = pic_size;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setRes(Question res) {
		this.res = res;
	}

	public void setReward_gold(String reward_gold) {
		this.reward_gold = reward_gold;
	}

	public void setReward_type(int reward_type) {
		this.reward_type = reward_type;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
