package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * Width and height in pixels of a question or reply picture ("pic_size"); 0 until set.
 */
public class PicSize implements Serializable {

    private static final long serialVersionUID = 1L;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
