package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

/**
 * Result of a picture upload: the response status (kept in BaseBean's status), and the url and
 * server path of the stored picture, null until set.
 */
public class PicResultEntity extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String url;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
