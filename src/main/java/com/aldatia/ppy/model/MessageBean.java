/*
 * A read-only holder of a message's title, body and time, all text, each null when the reply
 * leaves it out.
 */
package com.aldatia.ppy.model;

/**
 * System message from /member/ownmsg/list.api.
 */
public class MessageBean {

    private String title;
    private String content;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
