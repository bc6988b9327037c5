package com.aldatia.ppy.utils;

import com.aldatia.ppy.App;

/**
 * The channel the app was built for: the manifest's YYCM_PPY_CHANNEL meta-data.
 */
public class ChannelIdUtil {
    private static ChannelIdUtil channelIdUtil;
    private String channel;

    public static ChannelIdUtil getInstence() {
        if (channelIdUtil == null) channelIdUtil = new ChannelIdUtil();
        return channelIdUtil;
    }

    public String getChannel() {
        if (channel == null) channel = Utils.getMetaValue(App.getContext(), "YYCM_PPY_CHANNEL");
        return channel;
    }
}
