/*
 * Exposes two public String fields, key and coin, read and written directly with no accessors.
 */
package com.aldatia.ppy.model;

public class GiftGetBean {
    public String key;
    public String coin;
}
