/*
 * Holds one category's id, name, color and tag list through plain getters and setters, with no
 * checks.
 */
package com.qualazo.ask.model;

import java.util.List;

/**
 * A question category. id starts at 0, name and color as "", tags null until set.
 */
public class Cat extends BaseBean {

    private static final long serialVersionUID = 1L;
    private int id;
    private String name = "";
    private String color = "";
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getTags.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
