// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.littlevideo;

import android.app.Activity;

import com.yilan.sdk.entity.MediaList;
import com.yilan.sdk.net.NSubscriber;
import com.yilan.sdk.net.request.YLFeedRequest;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yilan video SDK (not served): pages the short-video feed (8 a page) into one
 * list; a refresh starts the feed again and replaces the list, others append. A short page ends the feed; an empty
 * first page shows the no-data state, a failed one the no-network state. No ads.
 */
public class LittleVideoPresenter implements LittleVideoContract.Presenter {
    private static final int PAGE = 8;
    private final LittleVideoContract.View mView;
    private final List mList = new ArrayList();
    private boolean mHasMore = true;

    public LittleVideoPresenter(Activity activity, LittleVideoContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData(boolean showLoading, final boolean fresh) {
        YLFeedRequest.instance().ugcList(fresh ? 1 : 0, PAGE, new NSubscriber<MediaList>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(MediaList mediaList) {
                super.onNext(mediaList);
                if (fresh) mList.clear();
                mList.addAll(mediaList.getData());
                mHasMore = mediaList.getData().size() == PAGE;
                if (mList.isEmpty()) {
                    mView.showError(LoadingView.Type.NODATA);
                } else {
                    mView.showError(LoadingView.Type.DISMISS);
                    mView.notifyDataChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(LoadingView.Type.NONET);
            }
        });
    }

    @Override
    public boolean hasMoreData() {
        return mHasMore;
    }

    @Override
    public List getList() {
        return mList;
    }

    @Override
    public void playVideo(int position) {
        mView.play(position);
    }

    @Override
    public void requestFeedAd(boolean reset) {
    }

    @Override
    public void setList(ArrayList list) {
    }

    @Override
    public void preload(int position) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
