// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.feed;

import com.yilan.sdk.ui.ad.entity.AdEntity;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): a channel feed's contract. */
public interface FeedContract {
    interface View {
        void notifyDataChanged();

        void notifyItemChange(int position);

        void showError(LoadingView.Type type);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onCreate();

        List getList();

        void loadData(boolean showLoading, boolean refresh);

        boolean hasMoreData();

        void requestFeedAd(AdEntity adEntity);

        void requestFeedAd(boolean reset);
    }
}
