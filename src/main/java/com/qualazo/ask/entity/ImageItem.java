/*
 * One selectable image in a list: id, full path, thumbnail path, and a selection flag that starts
 * false.
 */
package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * 图片列表项。
 */
public class ImageItem implements Serializable
{
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;
    public String thumbnailPath;
}
