package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A top item of the flash-sale screen as TemaiTopItemResponse parses it: a shop category (id, name,
 * picture) whose products the screen opens. Fields are raw text, null until set.
 */
public class TemaiTopItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String pic_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
