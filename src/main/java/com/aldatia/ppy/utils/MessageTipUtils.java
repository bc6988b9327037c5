package com.aldatia.ppy.utils;

/**
 * The count of unread friend messages.
 */
public class MessageTipUtils {
    private static MessageTipUtils messageTipUtils;
    private int count;

    public static MessageTipUtils getInstance() {
        if (messageTipUtils == null) {
            messageTipUtils = new MessageTipUtils();
        }
        return messageTipUtils;
    }

    public void upDateMessage(int count) {
        this.count = count;
    }

    public void clearMessage() {
        count = 0;
    }

}
