/*
 * Plain data holder for one shayari row, filled through its setters; getCategoryName returns the
 * title field and getMessage the content field, so callers read the verse under the message name.
 */
package com.elvivel.gujaratishayari.c;

/**
 * One shayari from tbl_content: the title is the category's name, the content the verse.
 */
public class Content {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
