/*
 * Describes one image by a full-size path and bitmap, a thumbnail path and bitmap, and an int
 * resource, any of which may be left unset.
 */
package com.qualazo.ask.entity;

import android.graphics.Bitmap;

import com.qualazo.ask.model.BaseBean;

/**
 * 图片信息。
 */
public class ImageInfo extends BaseBean
{
    private String BigBmpPath;
    private Bitmap bigBmp;
    private int Resource;
    private String ThumbnailPath;
    private Bitmap thumBtp;

    /**
     * Sets every field explicitly to its default of null or 0.
     */
    public ImageInfo()
    {
        this.BigBmpPath = null;
        this.ThumbnailPath = null;
        this.bigBmp = null;
        this.thumBtp = null;
        this.Resource = 0;
    }

    // The two int arguments are not used.
    public ImageInfo(int width, int height, String path)
    {
        // Only the full-size path is recorded; thumbnail path and both bitmaps stay null and
        // resource stays 0.
        this.BigBmpPath = path;
    }

    /**
     * Wraps an already decoded bitmap with no path, so getBigBmpPath returns null for such an
     * instance.
     */
    public ImageInfo(Bitmap bigBmp)
    {
        this.bigBmp = bigBmp;
    }

    public Bitmap getBigBmp()
    {
        return this.bigBmp;
    }

    public String getBigBmpPath()
    {
        return this.BigBmpPath;
    }

    public int getResource()
    {
        return this.Resource;
    }

    public Bitmap getThumBtp()
    {
        return this.thumBtp;
    }

    public String getThumbnailPath()
    {
        return this.ThumbnailPath;
    }

    public void setBigBmp(Bitmap bigBmp)
    {
        this.bigBmp = bigBmp;
    }

    public void setBigBmpPath(String bigBmpPath)
    {
        // The field name starts upper case, so the lowercase parameter does not shadow it and the
        // assignment without this reaches the field.
        BigBmpPath = bigBmpPath;
    }

    public void setResource(int resource)
    {
        Resource = resource;
    }

    public void setThumBtp(Bitmap thumBtp)
    {
        this.thumBtp = thumBtp;
    }

    public void setThumbnailPath(String thumbnailPath)
    {
        ThumbnailPath = thumbnailPath;
    }

}
