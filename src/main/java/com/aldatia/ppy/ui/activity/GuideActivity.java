/*
 * Shows the welcome layout with no presenter. When its start button is pressed, it opens
 * MainActivity and finishes itself, so pressing back from the main screen does not return here.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.ui.MainActivity;

/**
 * The welcome page shown before the main screen.
 */
public class GuideActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            Router.newIntent(context).to(MainActivity.class).launch();
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public Object newP() {
        return null;
    }
}
