// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net.request;


import com.yilan.sdk.entity.BaseEntity;
import com.yilan.sdk.entity.UgcIsLike;
import com.yilan.sdk.net.NSubscriber;
import com.yilan.sdk.net.YLContent;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the Yilan video SDK (not served): the SDK user's like requests. The SDK's user
 * service can't be had (no SDK user signs in), so each request fails.
 */
public class YLUserRequest {
    private static final YLUserRequest INSTANCE = new YLUserRequest();

    public static YLUserRequest instance() {
        return INSTANCE;
    }

    public void likeUgcVideo(Map<String, Object> params, NSubscriber<BaseEntity> subscriber) {
        YLContent.answer(() -> subscriber.onError(new IOException("no SDK user service")));
    }

    public void checkUgcLike(Map<String, Object> params, NSubscriber<UgcIsLike> subscriber) {
        YLContent.answer(() -> subscriber.onError(new IOException("no SDK user service")));
    }
}
