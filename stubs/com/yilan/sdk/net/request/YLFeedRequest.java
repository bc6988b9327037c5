// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net.request;


import com.yilan.sdk.entity.MediaList;
import com.yilan.sdk.net.NSubscriber;
import com.yilan.sdk.net.YLContent;

/**
 * Stand-in for the Yilan video SDK (not served): the short-video feed request, answered from the
 * stand-in's table. The feed is one stream: type 1 (fresh) starts it again, other types go on from
 * where the last page ended; past the table's end it starts over, as a recommendation feed goes on.
 */
public class YLFeedRequest {
    private static final YLFeedRequest INSTANCE = new YLFeedRequest();
    private int cursor;

    public static YLFeedRequest instance() {
        return INSTANCE;
    }

    public void ugcList(int requestType, int size, NSubscriber<MediaList> subscriber) {
        if (requestType == 1 || YLContent.shorts(cursor, 1).isEmpty()) cursor = 0;
        final MediaList page = new MediaList(YLContent.shorts(cursor, size));
        cursor += page.getData().size();
        YLContent.answer(() -> subscriber.onNext(page));
    }
}
