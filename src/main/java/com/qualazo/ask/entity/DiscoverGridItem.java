package com.qualazo.ask.entity;

import android.graphics.drawable.Drawable;

/**
 * A tile of the discover grid: title, a line of text and the background picture.
 */
public class DiscoverGridItem {

    private final String title;
    private final String content;
    private final Drawable drawable;

    public DiscoverGridItem(String title, String content, Drawable drawable) {
        this.title = title;
        this.content = content;
        this.drawable = drawable;
    }

    public String getContent() {
        return content;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
}
