// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.feed;

import android.app.Activity;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.net.YLContent;
import com.yilan.sdk.ui.ad.entity.AdEntity;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yilan video SDK (not served): pages a channel's videos from the stand-in's table
 * into one list (8 a page); a refresh starts again from the first page. A channel with no videos
 * shows the no-data state. No ads (the SDK's ad service can't be had).
 */
public class FeedPresenter implements FeedContract.Presenter {
    private static final int PAGE = 8;
    private final FeedContract.View mView;
    private final Channel mChannel;
    private final List mList = new ArrayList();
    private int mLoaded;
    private boolean mHasMore = true;

    public FeedPresenter(Activity activity, FeedContract.View view, Channel channel) {
        mView = view;
        mChannel = channel;
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        loadData(true, true);
    }

    @Override
    public List getList() {
        return mList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData(boolean showLoading, boolean refresh) {
        YLContent.answer(() -> {
            List<MediaInfo> page = YLContent.feed(mChannel.getId(), refresh ? 0 : mLoaded, PAGE);
            if (refresh) {
                mList.clear();
                mLoaded = 0;
            }
            if (page.isEmpty() && mList.isEmpty()) {
                mHasMore = false;
                mView.showError(LoadingView.Type.NODATA);
                return;
            }
            mList.addAll(page);
            mLoaded += page.size();
            mHasMore = !YLContent.feed(mChannel.getId(), mLoaded, 1).isEmpty();
            mView.notifyDataChanged();
        });
    }

    @Override
    public boolean hasMoreData() {
        return mHasMore;
    }

    @Override
    public void requestFeedAd(AdEntity adEntity) {
    }

    @Override
    public void requestFeedAd(boolean reset) {
    }
}
