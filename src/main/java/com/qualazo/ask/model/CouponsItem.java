package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A coupon: type "new" or "invite", is_used "0" or "1", start_at and end_at as the server
 * writes them. Fields are raw text, null until set.
 */
public class CouponsItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String type;
    private String title;
    private String icon;
    private String url;
    private String is_used;
    private String start_at;
    private String end_at;

    public String getEnd_at() {
        return end_at;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getStart_at() {
        return start_at;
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
