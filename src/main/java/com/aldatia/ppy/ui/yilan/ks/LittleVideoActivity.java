/*
 * Full-screen player screen: it reads a list of media items from its Intent, shows
 * LittleVideoFragment with that list, and hosts a GiftTimerUtils widget in rv_ad. The widget's
 * pause, resume and destroy calls follow the activity lifecycle.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.GiftTimerUtils;

import java.util.ArrayList;

public class LittleVideoActivity extends XActivity {

    private ArrayList mList;
    private FrameLayout rv_ad;

    public static void start(Context context, ArrayList list){
        Intent i = new Intent(context, LittleVideoActivity.class);
        // A null list adds no extra, so getList returns null and the fragment receives null.
        if (list != null) {
            // Stored as a Serializable extra, so every element must be serializable for the Intent
            // to be delivered.
            i.putExtra("list", list);
        }
        context.startActivity(i);
    }

    @Override
    public Object newP() {
        // No presenter; this screen only hosts the fragment.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yl_activity_littlevideo;
    }

    private ArrayList getList(Intent intent){
        ArrayList list = null;
        if (intent != null) {
            list = (ArrayList) intent.getSerializableExtra("list");
        }
        return list;
    }

    private void initAdCicle() {
        rv_ad = findViewById(R.id.rv_ad);
        GiftTimerUtils.getInstante().initGift(context, rv_ad);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mList = getList(getIntent());
        // 状态栏透明
        setStatusBarTransparent();
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, LittleVideoFragment.newInstance(mList))
                .commitAllowingStateLoss();
        findViewById(R.id.player_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initAdCicle();
    }

    private void setStatusBarTransparent() {
        // setStatusBarColor needs API 21; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Keeps the default insets but zeroes the top one, so content draws under the now
            // transparent status bar.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        // Set top to 0.
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom()
                );
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }
    @Override
    protected void onPause() {
        // The gift timer is paused before the activity itself pauses, and resumed and destroyed in
        // the same order below.
        GiftTimerUtils.getInstante().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GiftTimerUtils.getInstante().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GiftTimerUtils.getInstante().onDestroy();
        super.onDestroy();
    }
}
