package com.aldatia.ppy.ui.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

/**
 * The rewarded-video task: plays the ad SDK's video; the SDK tells the listener the task row set
 * whether it was watched to the end (back closes it before), and the screen closes.
 */
public class TxRewardVideoActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        DownloadListenerManage.getInstance().play(this::finish);
    }

    @Override
    public void onBackPressed() {
        DownloadListenerManage.getInstance().stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_video;
    }

    @Override
    public Object newP() {
        return null;
    }
}
