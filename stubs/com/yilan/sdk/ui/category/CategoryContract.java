// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.category;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the channel list screen's contract. */
public interface CategoryContract {
    interface View {
        void setViewPager(List<Channel> channels);

        void showError(LoadingView.Type type);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onCreate();

        void loadCategory();
    }
}
