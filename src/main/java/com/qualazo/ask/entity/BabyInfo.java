package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * A child of the account: birthday is unix seconds as text, is_default "1" for the child the
 * account shows. Fields are raw text, null until set.
 */
public class BabyInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String birthday;
    private String gender;
    private String is_default;

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getName() {
        return name;
    }
}
