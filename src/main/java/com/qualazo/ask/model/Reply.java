/*
 * Holds one answer to a question: text fields for ids, the author, approval state and content, two
 * int flags, and the optional PicSize, Preply and Ad objects. Values pass through getters and
 * setters unchanged, with no parsing or checks, so callers convert ids and counts themselves. The
 * nested Ad describes the advertisement line reached through getAd.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * An answer to a question. String fields start as "", like Question's; is_expert and is_guest
 * start at 0, and pic_size, preply and ad stay null until set.
 */
public class Reply extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String reply_id = "";
    /**
     * is_self has a setter but no getter here, so outside this class its value shows only in the
     * serialized or JSON form.
     */
    private String is_self = "";
    private String user_id = "";
    private String is_star = "";
    private String user_name = "";
    private String user_avatar = "";
    private String baby_age = "";
    private String is_approve = "";
    private String count_approve = "";
    private String create_at = "";
    private String rcontent = "";
    /**
     * Unlike the other flags these two are int, so callers compare them as numbers, while flags
     * such as is_star or is_hidden are compared as text.
     */
    private int is_expert;
    private int is_guest;
    private String is_hidden = "";
    private String pic_url = "";
    /**
     * pic_size stays null until set, so code that sizes a picture must check getPic_size() for
     * null before calling getWidth or getHeight.
     */
    private PicSize pic_size;
    /**
     * getPreply and getAd return the stored objects themselves, not copies, so changes made
     * through them alter this reply.
     */
    private Preply preply;
    private Ad ad;

    /**
     * Advertisement line shown under a reply: type "0" opens url in the web view, "1" to "4"
     * open the article, parenting article, question or flash-sale topic obj_id; color is six hex
     * digits.
     */
    public static class Ad implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Unlike Reply's fields, Ad's fields have no "" default, so each getter returns null when
         * its key was absent. Callers must therefore check type and obj_id for null before
         * comparing or parsing them. Because Ad is static, an Ad holds no reference to a Reply.
         */
        private String title;
        private String color;
        private String type;
        private String url;
        private String obj_id;

        public String getColor() {
            return color;
        }

        public String getObj_id() {
            return obj_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public Ad getAd() {
        return ad;
    }

    public String getBaby_age() {
        return baby_age;
    }

    public String getCount_approve() {
        return count_approve;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getIs_approve() {
        return is_approve;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public int getIs_guest() {
        return is_guest;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public String getIs_star() {
        return is_star;
    }

    public PicSize getPic_size() {
        return pic_size;
    }

    public String getPic_url() {
        return pic_url;
    }

    public Preply getPreply() {
        return preply;
    }

    public String getRcontent() {
        return rcontent;
    }

    public String getReply_id() {
        return reply_id;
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

    /**
     * Setters store the argument as given, with no checks. Passing null replaces a "" default, and
     * Gson then leaves that key out of this reply's JSON.
     */
    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public void setBaby_age(String baby_age) {
        this.baby_age = baby_age;
    }

    public void setCount_approve(String count_approve) {
        this.count_approve = count_approve;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setIs_approve(String is_approve) {
        this.is_approve = is_approve;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public void setIs_guest(int is_guest) {
        this.is_guest = is_guest;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public void setPic_size(PicSize pic_size) {
        this.pic_size = pic_size;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPreply(Preply preply) {
        this.preply = preply;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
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
