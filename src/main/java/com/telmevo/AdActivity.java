package com.telmevo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevo.bean.AdInfo;
import com.telmevo.callback.BigFishListener;
import com.telmevo.network.NetworkUtils;
import com.telmevo.showad.AdclickControl;
import com.telmevo.showad.DyPlayView;
import com.telmevo.util.AsynImageLoader;
import com.telmevo.util.NoDoubleClickUtils;
import com.telmevo.view.AdImageView;
import com.telmevo.view.CustomTextView;

/**
 * The full-screen ad (type 2): the ad of the "adinfo" extra, its picture or its video, its title
 * and a button to open it, and a close button. bigFishListener hears that it showed, was tapped
 * and was closed.
 */
public class AdActivity extends Activity {
    public static BigFishListener bigFishListener;
    private AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = (AdInfo) getIntent().getSerializableExtra("adinfo");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        FrameLayout media = new FrameLayout(this);
        root.addView(media, new FrameLayout.LayoutParams(-1, -1));
        AdImageView imageView = new AdImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        media.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        new AsynImageLoader().showImageAsyn(imageView, adInfo.getImageUrl());
        media.setOnClickListener(v -> click());
        imageView.setOnClickListener(v -> click());

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#99000000"));
        bar.setPadding(30, 20, 30, 20);
        TextView title = new TextView(this);
        title.setText(adInfo.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView open = new CustomTextView(this, 10, "#3b6495", "#ffffff");
        open.setPadding(20, 10, 20, 10);
        open.setTextColor(Color.parseColor("#3b6495"));
        open.setText(adInfo.getLinktype() == 1 ? "下载应用" : "查看详情");
        open.setOnClickListener(v -> click());
        bar.addView(open);
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        TextView close = new CustomTextView(this, 30, "#ffffff", "#66000000");
        close.setPadding(30, 10, 30, 10);
        close.setTextColor(Color.WHITE);
        close.setText("广告 | 关闭");
        close.setOnClickListener(v -> close());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        closeParams.setMargins(30, 30, 30, 30);
        root.addView(close, closeParams);

        setContentView(root);

        if ("2".equals(adInfo.ptype)) {
            DyPlayView.getInstance().show(this, adInfo.getVideoUrl(), media, 2, null);
        }
        for (String url : adInfo.getDisplayMonitorUrls()) {
            NetworkUtils.getReq(url, null);
        }
        if (bigFishListener != null) {
            bigFishListener.onAdShow();
        }
    }

    private void click() {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        new AdclickControl().adClick(this, adInfo);
        for (String url : adInfo.getClickMonitorUrls()) {
            NetworkUtils.getReq(url, null);
        }
        if (bigFishListener != null) {
            bigFishListener.onAdClick();
        }
    }

    private void close() {
        if (bigFishListener != null) {
            bigFishListener.onAdClose();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        if ("2".equals(adInfo.ptype)) {
            DyPlayView.getInstance().onDestroy();
        }
        super.onDestroy();
    }
}
