/*
 * Holds the details of one special entry: age, comment and read counts, a content_json string, id,
 * intro, collected flag, license, picture and share URLs, title, uid and uname, plus a LinkInfo
 * from SpecialDetailResponse. Every string field starts as an empty string, so its getter returns
 * "" rather than null unless a setter is given null.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;
import com.qualazo.ask.response.SpecialDetailResponse;

public class SpecialDetailData extends BaseBean
{
    private String age = "";
    private String comment_count = "";
    /**
     * content_json is kept as raw text; parsing it is left to the caller, and it is empty before
     * any setter runs.
     */
    private String content_json = "";
    private String id = "";
    /**
     * Unlike the other fields, helper is public with no initializer, so it is null until set and
     * can be assigned directly or through setHelper.
     */
    public SpecialDetailResponse.LinkInfo helper;
    private String intro = "";
    /**
     * is_collected holds text, not a boolean, so callers compare its value; the empty default
     * differs from any value set later.
     */
    private String is_collected = "";
    private String license = "";
    private String pic_url = "";
    /**
     * Counts are strings, so callers parse them before arithmetic; parsing the empty default
     * fails.
     */
    private String read_count = "";
    private String share_url = "";
    private String title = "";
    private String uid = "";
    private String uname = "";

    public String getAge()
    {
        return this.age;
    }

    public String getComment_count()
    {
        return this.comment_count;
    }

    public String getContent_json()
    {
        return this.content_json;
    }

    public SpecialDetailResponse.LinkInfo getHelper()
    {
        return this.helper;
    }

    public String getId()
    {
        return this.id;
    }

    public String getIntro()
    {
        return this.intro;
    }

    public String getIs_collected()
    {
        return this.is_collected;
    }

    public String getLicense()
    {
        return this.license;
    }

    public String getPic_url()
    {
        return this.pic_url;
    }

    public String getRead_count()
    {
        return this.read_count;
    }

    public String getShare_url()
    {
        return this.share_url;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getUid()
    {
        return this.uid;
    }

    public String getUname()
    {
        return this.uname;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public void setComment_count(String comment_count)
    {
        this.comment_count = comment_count;
    }

    public void setContent_json(String content_json)
    {
        this.content_json = content_json;
    }

    public void setHelper(SpecialDetailResponse.LinkInfo helper)
    {
        this.helper = helper;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public void setIs_collected(String is_collected)
    {
        this.is_collected = is_collected;
    }

    public void setLicense(String license)
    {
        this.license = license;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public void setRead_count(String read_count)
    {
        this.read_count = read_count;
    }

    public void setShare_url(String share_url)
    {
        this.share_url = share_url;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUname(String uname)
    {
        this.uname = uname;
    }

}
