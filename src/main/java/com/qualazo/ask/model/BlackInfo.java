package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A user on the account's blacklist; id is the row id the list pages by. Fields are raw text,
 * null until set.
 */
public class BlackInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String uid;
    private String user_name;
    private String user_avatar;
    private String baby_age;

    public String getBaby_age() {
        return baby_age;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }
}
