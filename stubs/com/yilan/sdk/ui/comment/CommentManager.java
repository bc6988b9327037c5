// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.comment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.uibase.ui.widget.LoadingView;

/** Stand-in for the Yilan video SDK (not served): a video's comment list. The SDK's comment service can't be had, so a video has no comments. */
public class CommentManager implements DialogInterface.OnDismissListener {
    private String mVideoId;

    public static class Builder {
        private final CommentManager m = new CommentManager();

        public Builder setContext(Context context) { return this; }
        public Builder setFragmentManager(FragmentManager fm) { return this; }
        public Builder setRecycler(RecyclerView recyclerView) { return this; }
        public Builder setLoadingView(LoadingView loadingView) { return this; }
        public Builder setDetailId(int id) { return this; }
        public CommentManager build() { return m; }
    }

    public void request(String videoId) {
        mVideoId = videoId;
    }

    /** A comment added: the list is asked again. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mVideoId != null) request(mVideoId);
    }
}
