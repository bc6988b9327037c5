package com.aldatia.ppy.model;

/**
 * Envelope whose obj is plain text (an invite code, or the coins won by a red envelope). A
 * numeric obj in the JSON is read as its text.
 */
public class StringModel extends BaseModel {

    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
