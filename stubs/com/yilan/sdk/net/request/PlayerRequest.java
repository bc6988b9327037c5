// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net.request;


import com.yilan.sdk.entity.PrePlayEntity;
import com.yilan.sdk.net.NSubscriber2;
import com.yilan.sdk.net.YLContent;

/**
 * Stand-in for the Yilan video SDK (not served): the play-URL preload request. The SDK's encoded
 * play-URL service can't be had; it answers an empty payload.
 */
public class PlayerRequest {
    private static final PlayerRequest INSTANCE = new PlayerRequest();

    public static PlayerRequest instance() {
        return INSTANCE;
    }

    public void getPreUrl(long time, String sig, String videoId, NSubscriber2<PrePlayEntity> subscriber) {
        YLContent.answer(() -> subscriber.onNext(new PrePlayEntity("")));
    }
}
