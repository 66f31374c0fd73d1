package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * State of the mothers' group application: text to show, the page to open, and status ("1" when
 * already applied). Fields are raw text, null until set.
 */
public class MamatuanInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String content;
    private String url;
    private String status;

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
