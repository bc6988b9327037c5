/*
 * Base for video-player fragments: once the activity exists it takes the presenter from the
 * subclass, then passes a MediaInfo found under the "data" argument to it. Subclasses supply the
 * presenter, new-media handling and the back decision, and can read the stored UserCallback.
 */
package com.aldatia.ppy.ui.yilan;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.UserCallback;
import com.yilan.sdk.ui.video.VideoPlayerContract;
import com.yilan.sdk.uibase.ui.BaseFragment;

import java.io.Serializable;

public abstract class BaseVideoFragment extends BaseFragment implements VideoPlayerContract.View {

    protected VideoPlayerContract.Presenter mPresenter;
    protected UserCallback mUserCallback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getPresenter must return a non-null presenter before getData runs, because getData calls
        // setMediaInfo on it whenever a MediaInfo argument is present.
        mPresenter = getPresenter();
        Bundle bundle = getArguments();
        getData(bundle);
    }

    protected void getData(Bundle bundle){
        if (bundle != null){
            Serializable data = bundle.getSerializable("data");
            // A missing value or one of another Serializable type is ignored, leaving the
            // presenter without media.
            if (data != null && data instanceof MediaInfo) {
                MediaInfo mediaInfo = (MediaInfo) data;
                mPresenter.setMediaInfo(mediaInfo);
            }
        }
    }

    protected abstract VideoPlayerContract.Presenter getPresenter();

    protected abstract void onNewIntent(MediaInfo mediaInfo);

    public void setUserCallBack(UserCallback userCallback){
        this.mUserCallback = userCallback;
    }

    protected abstract boolean canBack();

    /**
     * Left empty because the presenter comes from getPresenter, not from this callback.
     */
    @Override
    public void setPresenter(VideoPlayerContract.Presenter presenter) {}
}
