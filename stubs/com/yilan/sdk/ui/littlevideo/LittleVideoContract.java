// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.littlevideo;

import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the short-video list's contract. */
public interface LittleVideoContract {
    interface View {
        void setPresenter(Presenter presenter);

        void notifyDataChanged();

        void notifyItemChange(int position);

        void notifyItemInsert(int position);

        void showError(LoadingView.Type type);

        void play(int position);
    }

    interface Presenter {
        void playVideo(int position);

        void onDestroy();

        void setList(ArrayList list);

        void preload(int position);

        boolean hasMoreData();

        void loadData(boolean showLoading, boolean refresh);

        void requestFeedAd(boolean reset);

        List getList();

        void onCreate();

        void onResume();

        void onStop();
    }
}
