// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video;

import android.view.ViewGroup;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.entity.PlayData;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the video page's contract. */
public interface VideoPlayerContract {
    interface View {
        void updateCpViews(MediaInfo mediaInfo);

        void notifyDataSetChanged();

        void notifyItemChange(int position);

        void notifyItemChange(int position, int count);

        ViewGroup getBannerView();

        void showError(LoadingView.Type type);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void setMediaInfo(MediaInfo mediaInfo);

        void requestData(boolean showLoading, boolean refresh);

        List getRelationList();

        MediaInfo getMediaInfo();

        List<PlayData> getRelate();

        boolean hasMoreData();

        void onDestroy();
    }
}
