package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * A banner of the article screen's picture flow (/choice/list_show), parsed by
 * SpecialViewFlowResponse: its picture and title, and the article it opens.
 */
public class SpecialViewFlow implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String pic_url;
    private String article_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getArticle_id() {
        return article_id;
    }
}
