/*
 * Names a group of image items; count is set separately from imageList's size.
 */
package com.qualazo.ask.entity;

import java.util.List;

/**
 * 图片收藏夹。
 */
public class ImageBucket
{
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
