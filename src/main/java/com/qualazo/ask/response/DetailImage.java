package com.qualazo.ask.response;

/**
 * A picture inside an article or flash-sale detail: its url and the width and height the content
 * gives (0 when not given).
 */
public class DetailImage {

    private final String url;
    private final int width;
    private final int height;

    public DetailImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Same as getUrl.
     */
    public String getImageUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }
}
