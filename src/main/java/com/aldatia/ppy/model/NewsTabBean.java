/*
 * Pairs the String channeid with a String name through plain getters and setters; both start null
 * and are stored unchecked.
 */
package com.aldatia.ppy.model;

public class NewsTabBean {
    private String channeid;
    private String name;


    public String getChanneid() {
        return channeid;
    }

    public void setChanneid(String channeid) {
        this.channeid = channeid;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
