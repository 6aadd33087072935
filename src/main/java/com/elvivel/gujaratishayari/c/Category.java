/*
 * Plain data holder for one category row, filled through its setters by the database reader and
 * read by the list adapter and click handler; getImageName returns the icon field.
 */
package com.elvivel.gujaratishayari.c;

/**
 * One row of tbl_category. The icon is the name of the category's image.
 */
public class Category {

    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
