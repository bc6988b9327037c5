/*
 * A read-only holder of three text fields. It has getters only, so each field stays null until a
 * JSON reader fills it.
 */
package com.aldatia.ppy.model;

/**
 * Reviewed proof of a task, from /task/audit/list.
 */
public class HasTaskExmime {

    private String memberName;
    private String authname;
    private String addtime;

    public String getMemberName() {
        return memberName;
    }

    public String getAuthname() {
        return authname;
    }

    public String getAddtime() {
        return addtime;
    }
}
