/*
 * Carries one list entry as private strings, each null until its setter runs and reachable only
 * through a getter and setter pair. Beside the entry's own id, content, title, picture fields,
 * reply and collect counts, creation time, period and has_img flag, it keeps question_id and
 * reply_id with the texts qcontent, rcontent, parent_content and preply_rcontent, so one object
 * can carry both the entry fields and the question and reply fields together.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

public class MineItem extends BaseBean
{
    /**
     * Counts are kept as text, so callers must parse them before arithmetic and handle null or
     * non-numeric values.
     */
    private String collect_count;
    private String content;
    private String count_reply;
    /**
     * create_at is stored as given text; any date formatting or parsing happens outside this
     * class.
     */
    private String create_at;
    /**
     * has_img is a string, not a boolean; callers compare its text, since a non-empty value such
     * as "0" is not false by itself.
     */
    private String has_img;
    private String id;
    private String parent_content;
    private String period;
    private String pic_url;
    private String preply_rcontent;
    private String qcontent;
    /**
     * question_id and reply_id are strings like id, so matching them against other ids needs
     * equals, not ==.
     */
    private String question_id;
    private String rcontent;
    private String reply_id;
    private String tag_pic;
    private String title;

    public String getCollect_count()
    {
        return this.collect_count;
    }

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

    public String getParent_content()
    {
        return this.parent_content;
    }

    public String getPeriod()
    {
        return this.period;
    }

    public String getPic_url()
    {
        return this.pic_url;
    }

    public String getPreply_rcontent()
    {
        return this.preply_rcontent;
    }

    public String getQcontent()
    {
        return this.qcontent;
    }

    public String getQuestion_id()
    {
        return this.question_id;
    }

    public String getRcontent()
    {
        return this.rcontent;
    }

    public String getReply_id()
    {
        return this.reply_id;
    }

    public String getTag_pic()
    {
        return this.tag_pic;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setCollect_count(String collect_count)
    {
        this.collect_count = collect_count;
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

    public void setParent_content(String parent_content)
    {
        this.parent_content = parent_content;
    }

    public void setPeriod(String period)
    {
        this.period = period;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public void setPreply_rcontent(String preply_rcontent)
    {
        this.preply_rcontent = preply_rcontent;
    }

    public void setQcontent(String qcontent)
    {
        this.qcontent = qcontent;
    }

    public void setQuestion_id(String question_id)
    {
        this.question_id = question_id;
    }

    public void setRcontent(String rcontent)
    {
        this.rcontent = rcontent;
    }

    public void setReply_id(String reply_id)
    {
        this.reply_id = reply_id;
    }

    public void setTag_pic(String tag_pic)
    {
        this.tag_pic = tag_pic;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
