/*
 * One category's id and name; id reads 0 and name null when missing.
 */
package com.aldatia.ppy.model;

/**
 * Video category from /category/list.api.
 */
public class VideoTabBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
