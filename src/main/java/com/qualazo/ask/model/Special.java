package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A collected article: id is the collection row, article_id the article it opens. Fields are raw
 * text, null until set.
 */
public class Special implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String article_id;
    private String title;
    private String pic_url;

    public String getArticle_id() {
        return article_id;
    }

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }
}
