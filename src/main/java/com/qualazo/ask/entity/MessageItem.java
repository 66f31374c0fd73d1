/*
 * Holds one message row: amount, icon resource id, position, text, an image path, and the
 * SlideView shown for that row.
 */
package com.qualazo.ask.entity;

import com.qualazo.ask.widget.view.SlideView;

import java.io.Serializable;

public class MessageItem implements Serializable
{
    /**
     * Explicit serial version for Java serialization of this item.
     */
    private static final long serialVersionUID = 1L;
    private String amount;
    /**
     * Android resource id for the icon; 0 until set.
     */
    private int iconRes;
    private String position;
    private String text;
    private String img_path; // 图片路径。
    /**
     * Public and also reachable through the getter and setter; serializing this item also
     * serializes this reference, so SlideView must be Serializable or the field null at that time.
     */
    public SlideView slideView;

    public String getAmount()
    {
        return this.amount;
    }

    public int getIconRes()
    {
        return this.iconRes;
    }

    public String getImg_path()
    {
        return this.img_path;
    }

    public String getPosition()
    {
        return this.position;
    }

    public SlideView getSlideView()
    {
        return this.slideView;
    }

    public String getText()
    {
        return this.text;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }

    public void setImg_path(String img_path)
    {
        this.img_path = img_path;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public void setSlideView(SlideView slideView)
    {
        this.slideView = slideView;
    }

    public void setText(String text)
    {
        this.text = text;
    }

}
