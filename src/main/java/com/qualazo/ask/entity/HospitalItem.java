/*
 * Carries one hospital record as strings: its own id, city and province ids, post and user counts,
 * two location values, name, picture URL and sort key. Getter and setter pairs read and write the
 * package-visible fields directly.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

public class HospitalItem extends BaseBean
{
    /**
     * Explicit serialVersionUID, so Java serialization checks this constant instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Fields have package access and no initializer, so each getter returns null until set, and
     * code in this package can reach them without the accessors.
     */
    String city_id;
    String count_post;
    String count_user;
    String id; // 医院id
    /**
     * Location values are kept as text; callers must parse them before numeric use and handle null
     * or non-numeric input.
     */
    String loc_x;
    String loc_y;
    String name;
    String pic_url;
    String province_id;
    /**
     * Sort key is a string, so comparing it as text puts "10" before "9"; parse it when numeric
     * order is needed.
     */
    String sort;

    public String getCity_id()
    {
        return this.city_id;
    }

    public String getCount_post()
    {
        return this.count_post;
    }

    public String getCount_user()
    {
        return this.count_user;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLoc_x()
    {
        return this.loc_x;
    }

    public String getLoc_y()
    {
        return this.loc_y;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPic_url()
    {
        return this.pic_url;
    }

    public String getProvince_id()
    {
        return this.province_id;
    }

    public String getSort()
    {
        return this.sort;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public void setCount_post(String count_post)
    {
        this.count_post = count_post;
    }

    public void setCount_user(String count_user)
    {
        this.count_user = count_user;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLoc_x(String loc_x)
    {
        this.loc_x = loc_x;
    }

    public void setLoc_y(String loc_y)
    {
        this.loc_y = loc_y;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public void setProvince_id(String province_id)
    {
        this.province_id = province_id;
    }

    public void setSort(String sort)
    {
        this.sort = sort;
    }

}
