package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

/**
 * 图片队列项。
 */
public class PicQueueItem extends BaseBean
{
    private String imgUrl;
    private String is_cover;
    /**
     * is_submit is false for every new item, whichever constructor is used.
     */
    private boolean is_submit = false;
    private String resultUrl;
    private String fileName;

    /**
     * Strings start as "" rather than null. The exception is is_cover, which its getter reports as
     * "0" while unset.
     */
    public PicQueueItem()
    {
        this.imgUrl = "";
        this.resultUrl = "";
        this.fileName = "";
    }

    /**
     * A null url is stored as is, so getImgUrl can return null after this constructor or
     * setImgUrl(null).
     */
    public PicQueueItem(String url)
    {
        this.imgUrl = url;
        this.resultUrl = "";
        this.fileName = "";
        this.is_submit = false;
    }

    /**
     * @return the fileName
     */
    public String getFileName()
    {
        return this.fileName;
    }

    /**
     * @return the imgUrl
     */
    public String getImgUrl()
    {
        return this.imgUrl;
    }

    /**
     * @return the is_cover, or "0" when not set
     */
    public String getIs_cover()
    {
        return this.is_cover != null ? this.is_cover : "0";
    }

    /**
     * @return the is_submit
     */
    public boolean getIs_submit()
    {
        return this.is_submit;
    }

    /**
     * @return the resultUrl
     */
    public String getResultUrl()
    {
        return this.resultUrl;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * @param imgUrl the imgUrl to set
     */
    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    /**
     * @param is_cover the is_cover to set
     */
    public void setIs_cover(String is_cover)
    {
        this.is_cover = is_cover;
    }

    /**
     * @param is_submit the is_submit to set
     */
    public void setIs_submit(boolean is_submit)
    {
        this.is_submit = is_submit;
    }

    /**
     * @param resultUrl the resultUrl to set
     */
    public void setResultUrl(String resultUrl)
    {
        this.resultUrl = resultUrl;
    }

}
