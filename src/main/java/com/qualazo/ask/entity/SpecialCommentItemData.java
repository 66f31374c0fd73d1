package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * A comment on an article, with the comment it quotes in parent (null when it quotes none).
 * height is the picture's display height as text. Fields are raw text, null until set.
 */
public class SpecialCommentItemData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String uid;
    private String uname;
    private String age;
    private String avatar;
    private String content;
    private String create_at;
    private String pic_url;
    private String height;
    private SpecialCommentItemData parent;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public SpecialCommentItemData getParent() {
        return parent;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
