// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yilan.sdk.common.util.FSScreen;

/** Stand-in for the Yilan video SDK (not served): the footer of a loading list; its no-network state retries on a tap. */
public class LoadMoreView extends TextView {
    private ClickListener mClickListener;
    private Type mType;

    public enum Type {LOADING, NODATA, NONET}

    public interface ClickListener {
        void onClick();
    }

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setPadding(0, FSScreen.dip2px(12), 0, FSScreen.dip2px(12));
        setOnClickListener(v -> {
            if (mType == Type.NONET && mClickListener != null) mClickListener.onClick();
        });
        dismiss();
    }

    public void show(Type type) {
        mType = type;
        setVisibility(View.VISIBLE);
        setText(type == Type.LOADING ? "加载中…" : type == Type.NODATA ? "没有更多了" : "网络不给力，点击重试");
    }

    public void dismiss() {
        mType = null;
        setText("");
        setVisibility(View.GONE);
    }

    public Type getType() {
        return mType;
    }

    public void setClickLisener(ClickListener listener) {
        mClickListener = listener;
    }
}
