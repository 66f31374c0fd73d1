/*
 * Holds a logged-in user's account details as text fields on top of BaseBean, filled through its
 * setters or from JSON and read back through its getters. No method checks or converts a value.
 * Gson maps fields by name, so renaming a field changes the JSON key it is written and read under.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

/**
 * The user a login answers with. Its JSON form (handed to the bind screen) is read back by
 * UserResponse.parseStatus, so the field names are the login reply's keys. Every field starts as
 * "", like UserInfo's.
 */
public class User2 extends BaseBean {

    private static final long serialVersionUID = 1L;
    /**
     * Ids and flags are kept as text, so a caller that needs a number must parse it and handle the
     * "" default, which Integer.parseInt rejects with a NumberFormatException.
     */
    private String uid = "";
    private String uname = "";
    /**
     * identity, baby_gender and baby_birthday have setters but no getter here, so outside this
     * class their values show only in the object's JSON form.
     */
    private String identity = "";
    private String avatar_url = "";
    private String city = "";
    private String uname_third = "";
    private String mobile = "";
    private String mobile_is_bind = "";
    private String is_reg = "";
    private String has_baby = "";
    private String baby_gender = "";
    private String baby_age = "";
    private String baby_birthday = "";

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBaby_age() {
        return baby_age;
    }

    public String getCity() {
        return city;
    }

    public String getHas_baby() {
        return has_baby;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public String getMobile_is_bind() {
        return mobile_is_bind;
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

    /**
     * Setters store the argument as given. Passing null replaces the "" default, so the matching
     * getter then returns null and Gson leaves that key out of the JSON.
     */
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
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

    public void setHas_baby(String has_baby) {
        this.has_baby = has_baby;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public void setMobile_is_bind(String mobile_is_bind) {
        this.mobile_is_bind = mobile_is_bind;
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
}
