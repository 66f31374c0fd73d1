/*
 * Holds a title, a description and an array of image strings, each with a getter and setter.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.model.BaseBean;

public class ParentingSkills extends BaseBean
{
    // 知道育儿技巧
    private String description;
    /**
     * The setter keeps the caller's array itself and the getter hands it back, so changes through
     * either reference show in both.
     */
    private String[] imgArr;
    private String title;

    public String getDescription()
    {
        return this.description;
    }

    public String[] getImgArr()
    {
        return this.imgArr;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setImgArr(String[] imgArr)
    {
        this.imgArr = imgArr;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
