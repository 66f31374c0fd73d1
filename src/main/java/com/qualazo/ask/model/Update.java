package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * Newest app version offered by the server: version text, apk url and description. Null until
 * set.
 */
public class Update implements Serializable {

    private static final long serialVersionUID = 1L;
    private String version;
    private String url;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
