/*
 * Hosts a single video fragment for one media item passed through the intent extra "data". On
 * creation it chooses the feed-style or plain fragment from the configured player style and hands
 * it the item as an argument. Later intents, back presses and lifecycle events are forwarded to
 * that fragment and to a shared gift timer.
 */
package com.aldatia.ppy.ui.yilan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.yilan.sdk.common.util.ToastUtil;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.GiftTimer2Utils;

public class VideoActivity extends XActivity {

    private BaseVideoFragment videoFragment;

    public static void start(Context context, MediaInfo media) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("data", media);
        context.startActivity(intent);
    }

    public static void start(Context context, String videoId) {
        MediaInfo media = new MediaInfo();
        media.setVideo_id(videoId);
        // The item carries only the video id; this is enough to pass the empty-id check in
        // initData.
        start(context, media);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MediaInfo media = getMediaInfo(intent);
        // Depends on initData having already created videoFragment.
        videoFragment.onNewIntent(media);
    }

    private MediaInfo getMediaInfo(Intent intent) {
        return intent != null ? (MediaInfo) intent.getSerializableExtra("data") : null;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing when there is no fragment or the fragment refuses, so the activity
        // stays open.
        if (videoFragment != null && videoFragment.canBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MediaInfo mediaInfo = getMediaInfo(getIntent());
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getVideo_id())) {
            ToastUtil.show(this, R.string.yl_video_null);
            finish();
        }

        // player style 3 uses the feed-style fragment
        if (FeedConfig.getInstance().getPlayerStyle() != 3) {
            videoFragment = VideoFragment.newInstance();
        } else {
            videoFragment = VideoFeedFragment.newInstance();
        }

        Bundle data = new Bundle();
        // When the media is null, the fragment still gets an empty bundle without the "data"
        // entry.
        if (mediaInfo != null) {
            data.putSerializable("data", mediaInfo);
        }

        videoFragment.setArguments(data);

        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_root, videoFragment).commitAllowingStateLoss();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yl_activity_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gift timer singleton is resumed, paused and destroyed in step with this activity.
        GiftTimer2Utils.getInstante().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GiftTimer2Utils.getInstante().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GiftTimer2Utils.getInstante().onDestroy();
    }
}
