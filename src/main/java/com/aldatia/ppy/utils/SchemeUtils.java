/*
 * Holds one shared int id, 0 until setId is called, in a lazily created single instance reached
 * through getInstance().
 */
package com.aldatia.ppy.utils;

public class SchemeUtils {

    private static SchemeUtils schemeUtils;

    private int id = 0;

    public static SchemeUtils getInstance() {
        if(schemeUtils == null) schemeUtils = new SchemeUtils();
        return schemeUtils;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
