/*
 * Holds one experience post as strings: id, content, reply count, has_img flag and creation time,
 * each read and written through a plain getter and setter pair.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

public class Experience extends BaseBean
{
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs, unless that setter is given null.
     */
    private String id = "";
    private String content = "";
    private String count_reply = "";
    private String has_img = "";
    private String create_at = "";

    public String getContent()
    {
        return this.content;
    }

    public String getCount_reply()
    {
        return this.count_reply;
    }

    public String getCreate_at()
    {
        return this.create_at;
    }

    public String getHas_img()
    {
        return this.has_img;
    }

    public String getId()
    {
        return this.id;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCount_reply(String count_reply)
    {
        this.count_reply = count_reply;
    }

    public void setCreate_at(String create_at)
    {
        this.create_at = create_at;
    }

    public void setHas_img(String has_img)
    {
        this.has_img = has_img;
    }

    public void setId(String id)
    {
        this.id = id;
    }

}
