package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

// 首页列表项。
public class SpecialItemData extends BaseBean
{
    /**
     * Unlike SpecialDetailData, no field has a default, so every getter returns null until set.
     * collect_count must be parsed before it is used as a number.
     */
    private String collect_count;
    private String id;
    /**
     * is_collected is a String flag, not a boolean. Compare it with equals, never by reference.
     */
    private String is_collected;
    private String pic_url;
    private String tag_pic;
    private String title;

    /**
     * @return the collect_count
     */
    public String getCollect_count()
    {
        return this.collect_count;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * @return the is_collected
     */
    public String getIs_collected()
    {
        return this.is_collected;
    }

    /**
     * @return the pic_url
     */
    public String getPic_url()
    {
        return this.pic_url;
    }

    /**
     * @return the tag_pic
     */
    public String getTag_pic()
    {
        return this.tag_pic;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * @param collect_count the collect_count to set
     */
    public void setCollect_count(String collect_count)
    {
        this.collect_count = collect_count;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param is_collected the is_collected to set
     */
    public void setIs_collected(String is_collected)
    {
        this.is_collected = is_collected;
    }

    /**
     * @param pic_url the pic_url to set
     */
    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    /**
     * @param tag_pic the tag_pic to set
     */
    public void setTag_pic(String tag_pic)
    {
        this.tag_pic = tag_pic;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

}
