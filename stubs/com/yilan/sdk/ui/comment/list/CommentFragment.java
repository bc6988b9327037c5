// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.comment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

/** Stand-in for the Yilan video SDK (not served): a video's comment list page; the comment service can't be had, so it shows no data. */
public class CommentFragment extends BaseFragment {
    public static CommentFragment newInstance(String videoId) {
        return new CommentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoadingView view = new LoadingView(inflater.getContext());
        view.show(LoadingView.Type.NODATA);
        return view;
    }
}
