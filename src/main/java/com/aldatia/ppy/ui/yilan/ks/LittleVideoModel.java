/*
 * Loads pages of short-video items from the feed request into the paged list model, warms the
 * player's HTTP proxy with a video's first play URL, and sends like and like-status requests for
 * the logged-in user. query throttles and guards each call, then picks a request type. Every feed
 * response ends in sendSuccess or sendFail, which store the result through setRequestResult and
 * then pass an ExtraInfo to sendPageData so the registered page handler runs. On success the
 * request type travels as the ExtraInfo's extra data; on failure a status travels instead.
 * isLoading and mLastRequestMills are shared between query and its response callbacks.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yilan.sdk.common.util.AESUtil;
import com.yilan.sdk.common.util.FFCheck;
import com.yilan.sdk.common.util.FSLogcat;
import com.yilan.sdk.entity.BaseEntity;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.entity.MediaList;
import com.yilan.sdk.entity.Play;
import com.yilan.sdk.entity.PlayUrlList;
import com.yilan.sdk.entity.PrePlayEntity;
import com.yilan.sdk.entity.UgcIsLike;
import com.yilan.sdk.net.NSubscriber;
import com.yilan.sdk.net.NSubscriber2;
import com.yilan.sdk.net.listinfo.ExtraInfo;
import com.yilan.sdk.net.listinfo.ListPageInfo;
import com.yilan.sdk.net.listinfo.PagedListDataModel;
import com.yilan.sdk.net.request.PlayerRequest;
import com.yilan.sdk.net.request.YLFeedRequest;
import com.yilan.sdk.net.request.YLUserRequest;
import com.yilan.sdk.player.core.HttpProxy;
import com.yilan.sdk.player.utils.PlayUrlCache;
import com.yilan.sdk.user.YLUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LittleVideoModel extends PagedListDataModel<MediaInfo> {

    /**
     * Minimum gap, in milliseconds, between two accepted query calls, measured against
     * mLastRequestMills.
     */
    private final int maxRequestInterval = 300;
    private long mLastRequestMills;
    /**
     * Set when a feed request is sent and cleared in both onError and onNext. While it is set,
     * query returns without sending.
     */
    private boolean isLoading = false;

    public LittleVideoModel() {
        super();
        mListPageInfo = new ListPageInfo<>(10);
    }

    @Override
    protected void doQueryData() {

    }

    @Override
    public void queryFirstPage() {
        super.queryFirstPage();

    }

    /**
     * isMore wins over fresh: (true, any) gives type 2, (false, true) gives type 1, and (false,
     * false) gives type 0.
     */
    public void query(final boolean isMore, final boolean fresh) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastRequestMills < maxRequestInterval) // 限制间隔需要300ms大于上一次下一页的请求
            return;
        // The timestamp is updated before the isLoading check. A call rejected because a request
        // is still in flight therefore still moves the 300 ms window forward.
        mLastRequestMills = currentTimeMillis;

        if (isLoading)
            return;
        isLoading = true;

        final int requestType;
        if (isMore) {
            requestType = 2;
        } else if (fresh) {
            requestType = 1;
        } else {
            requestType = 0;
        }

        // The next query can go out only after this subscriber has cleared isLoading in onError or
        // onNext.
        YLFeedRequest.instance().ugcList(requestType,
                8,
                new NSubscriber<MediaList>() {
                    @Override
                    public void onError(Throwable e) {
                        sendFail(1);
                        isLoading = false;
                    }

                    @Override
                    public void onNext(MediaList mediaList) {
                        super.onNext(mediaList);
                        isLoading = false;
                        // A null response, a missing list or an empty list becomes status 2. This
                        // keeps it apart from status 1, which is used for transport errors.
                        if (mediaList == null || mediaList.getData() == null || mediaList.getData().size() <= 0) {
                            FSLogcat.e("YLSDK.Request", "频道数据为空，请确认是否在后台开启频道，或输入正确的accessKey和accessToken");
                            sendFail(2);
                        } else {
                            // Every item gets prid "10" before the list is handed on.
                            for (MediaInfo info : mediaList.getData()) info.setPrid("10");
                            sendSuccess(mediaList, requestType);
                        }
                    }
                });
    }

    /**
     * Passes false as the second argument to setRequestResult when fewer than 3 items came back.
     * For example, 2 items give false and 8 give true. The request type is then sent so the
     * handler can decide how to merge the page.
     */
    private void sendSuccess(MediaList mediaList, int requestType) {

        if (mediaList.getData().size() < 3)
            setRequestResult(mediaList.getData(), false);
        else
            setRequestResult(mediaList.getData(), true);
        ExtraInfo extraInfo = new ExtraInfo();
        // Stored as an Integer; the presenter's page handler casts it back and switches on 0, 1 or
        // 2.
        extraInfo.setExtraData(requestType);
        sendPageData(extraInfo);
    }

    private void sendFail(int status) {
        // No data is stored and no extra data is set. The presenter's handler treats missing extra
        // data as the no-network state and returns early.
        setRequestResult((List<MediaInfo>) null, true);
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setStatus(status);
        extraInfo.setErrorCode("401");
        sendPageData(extraInfo);
    }

    @Override
    public void queryNextPage() {
        super.queryNextPage();

    }

    // 缓存
    public void preLoad(MediaInfo mediaInfo) {
        // If a cached entry has at least one bitrate, its first URI is preloaded with no request.
        // Otherwise a signed request fetches the URL list.
        PlayUrlList playUrlList = PlayUrlCache.getInstance().get(mediaInfo.getVideo_id());
        if (playUrlList != null && playUrlList.getBitrates() != null && playUrlList.getBitrates().size() > 0) {
            String url = ((Play) playUrlList.getBitrates().get(0)).getUri();
            FSLogcat.e("httpproxy", "get cache id " + mediaInfo.getVideo_id() + " " + url);
            HttpProxy.getInstance().preload(url);
        } else {
            final long curTime = System.currentTimeMillis();
            // The signature is computed from the same timestamp that is sent with the request.
            String sig = FFCheck.ss(curTime);
            PlayerRequest.instance().getPreUrl(curTime, sig, mediaInfo.getVideo_id(),
                    new NSubscriber2<PrePlayEntity>() {
                        @Override
                        public void onNext(PrePlayEntity prePlayEntity) {
                            super.onNext(prePlayEntity);
                            String data = prePlayEntity.getData();
                            // An empty payload stops here, so nothing is preloaded or cached.
                            if (TextUtils.isEmpty(data)) return;
                            // The payload is decrypted and then parsed as JSON into a PlayUrlList.
                            byte[] playUrlResult = new AESUtil("AES_KEY_PLACEHOLDER")
                                    .decrypt(data.getBytes());
                            String json = new String(playUrlResult);
                            PlayUrlList temp = new Gson().fromJson(json, PlayUrlList.class);
                            if (temp != null && temp.getBitrates().size() > 0) {
                                String url = ((Play) temp.getBitrates().get(0)).getUri();
                                FSLogcat.e("httpproxy", "preload id " + mediaInfo.getVideo_id() + " " + url);
                                HttpProxy.getInstance().preload(url);
                                // Caching after the preload means the next preLoad for the same
                                // video id takes the cached branch.
                                PlayUrlCache.getInstance().put(mediaInfo.getVideo_id(), temp);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; the caller gets no signal.
                            FSLogcat.e("httpproxy", "preload error");
                        }
                    });
        }
    }

    /**
     * Does nothing when no user is logged in. is_del is sent unchanged. On success the local like
     * state is toggled. On error the callback still fires with the unchanged item, so the caller
     * can redraw its current state.
     */
    public void likeVideo(MediaInfo mediaInfo, int is_del, int position, LikeCallBack callBack) {
        if(YLUser.getInstance().isLogin()){
            Map<String, Object> params = new HashMap<>();
            params.put("id", mediaInfo.getVideo_id());
            params.put("is_del", is_del);
            params.put("user_hash", YLUser.getInstance().getUserHash());
            YLUserRequest.instance().likeUgcVideo(params, new NSubscriber<BaseEntity>() {
                @Override
                public void onError(Throwable e) {
                    if(callBack != null){
                        callBack.likeCallBack(position, mediaInfo);
                    }
                }

                @Override
                public void onNext(BaseEntity baseEntity) {
                    // An isLike of 0 becomes 1 and the count goes up by one. Any other value
                    // becomes 0 and the count goes down by one.
                    if(mediaInfo.getIsLike() == 0){
                        mediaInfo.setIsLike(1);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
                    }else{
                        mediaInfo.setIsLike(0);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
                    }
                    if(callBack != null){
                        callBack.likeCallBack(position, mediaInfo);
                    }
                }
            });
        }
    }

    /**
     * Only the first entry of the returned video list is used. An empty list gives no callback,
     * and errors are ignored.
     */
    public void checkLike(int position, MediaInfo mediaInfo, LikeCallBack callBack) {
        Map<String,Object> params = new HashMap<>();
        params.put("ids",mediaInfo.getVideo_id());
        params.put("user_hash",YLUser.getInstance().getUserHash());
        YLUserRequest.instance().checkUgcLike(params, new NSubscriber<UgcIsLike>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UgcIsLike ygcIsLike) {
                if(!ygcIsLike.getData().video.isEmpty()){
                    mediaInfo.setIsLike(ygcIsLike.getData().video.get(0).islike);
                    if(callBack != null){
                        callBack.likeCallBack(position, mediaInfo);
                    }
                }
            }
        });
    }

    /**
     * Receives the position and the item whose like state was set or confirmed.
     */
    interface LikeCallBack {
        void likeCallBack(int position, MediaInfo mediaInfo);
    }
}
