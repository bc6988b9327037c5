package com.aldatia.ppy.model;

import java.io.Serializable;

/**
 * One friend request, kept inside the stored FriendNoticeList, hence Serializable.
 */
public class FriendNotice implements Serializable {

    /**
     * User code of the requester.
     */
    private String userName;
    /**
     * "info&&avatar&&nick"; MyFriendNoticeAdapter splits it on "&&" and needs all three parts.
     */
    private String reason;

    public String getUserName() {
        return userName;
    }

    public String getReason() {
        return reason;
    }
}
