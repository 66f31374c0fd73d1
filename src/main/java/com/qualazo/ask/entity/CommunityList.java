package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

import java.util.List;

/**
 * No field has a default, so every getter returns null until its setter runs or the field is
 * written directly. The counts and id are Strings and must be parsed before any numeric
 * comparison.
 */
public class CommunityList extends BaseBean
{
    /**
     * These fields are public as well as having accessors, so callers can bypass the setters. The
     * setters add no checks either way.
     */
    public String content;
    public String user_name;
    public String user_avatar;
    public String count_collect;
    public String count_read;
    public String count_reply;
    public String id;
    /**
     * pic_urls and imgArr are separate lists. Setting one never changes the other, and both lists
     * are stored by reference.
     */
    public List<ImageInfo> pic_urls;
    private List<ImageInfo> imgArr;

    /**
     * @return the content
     */
    public String getContent()
    {
        return this.content;
    }

    /**
     * @return the count_collect
     */
    public String getCount_collect()
    {
        return this.count_collect;
    }

    /**
     * @return the count_read
     */
    public String getCount_read()
    {
        return this.count_read;
    }

    /**
     * @return the count_reply
     */
    public String getCount_reply()
    {
        return this.count_reply;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * @return the imgArr
     */
    public List<ImageInfo> getImgArr()
    {
        return this.imgArr;
    }

    /**
     * @return the pic_urls
     */
    public List<ImageInfo> getPic_urls()
    {
        return this.pic_urls;
    }

    /**
     * @return the user_avatar
     */
    public String getUser_avatar()
    {
        return this.user_avatar;
    }

    /**
     * @return the user_name
     */
    public String getUser_name()
    {
        return this.user_name;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * @param count_collect the count_collect to set
     */
    public void setCount_collect(String count_collect)
    {
        this.count_collect = count_collect;
    }

    /**
     * @param count_read the count_read to set
     */
    public void setCount_read(String count_read)
    {
        this.count_read = count_read;
    }

    /**
     * @param count_reply the count_reply to set
     */
    public void setCount_reply(String count_reply)
    {
        this.count_reply = count_reply;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param imgArr the imgArr to set
     */
    public void setImgArr(List<ImageInfo> imgArr)
    {
        this.imgArr = imgArr;
    }

    /**
     * @param pic_url the pic_urls to set
     */
    public void setPic_urls(List<ImageInfo> pic_url)
    {
        this.pic_urls = pic_url;
    }

    /**
     * @param user_avatar the user_avatar to set
     */
    public void setUser_avatar(String user_avatar)
    {
        this.user_avatar = user_avatar;
    }

    /**
     * @param user_name the user_name to set
     */
    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

}
