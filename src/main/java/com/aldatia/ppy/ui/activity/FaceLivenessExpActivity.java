/*
 * Declares an activity that returns layout id 0, creates no presenter and does nothing in
 * initData.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

public class FaceLivenessExpActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}
