package com.aldatia.ppy.utils;

/**
 * The number of unread friend messages (friend requests), set by FriendUtil when it loads them
 * and cleared when the notices are read.
 */
public class MessageTipUtils {
    private static MessageTipUtils instance;
    private int unread;

    public static MessageTipUtils getInstance() {
        if (instance == null) instance = new MessageTipUtils();
        return instance;
    }

    public void upDateMessage(int count) {
        unread = Math.max(0, count);
    }

    public void clearMessage() {
        unread = 0;
    }
}
