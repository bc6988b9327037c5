// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.category;

import com.yilan.sdk.net.YLContent;

/** Stand-in for the Yilan video SDK (not served): loads the channels from the stand-in's table and hands them to the view. */
public class CategoryPresenter implements CategoryContract.Presenter {
    private final CategoryContract.View mView;

    public CategoryPresenter(CategoryContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        loadCategory();
    }

    @Override
    public void loadCategory() {
        YLContent.answer(() -> mView.setViewPager(YLContent.channels()));
    }
}
