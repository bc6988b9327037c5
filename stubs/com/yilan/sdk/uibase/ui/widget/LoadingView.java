// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Yilan video SDK (not served): a full-area state view (loading, no data, no
 * network); a tap in the no-network state retries. DISMISS hides it.
 */
public class LoadingView extends FrameLayout {
    private final TextView mText;
    private OnRetryListener mRetryListener;
    private Type mType;

    public enum Type {LOADING, NODATA, NONET, DISMISS}

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mType == Type.NONET && mRetryListener != null) mRetryListener.onRetry();
        });
    }

    public void show() {
        show(Type.LOADING);
    }

    public void show(Type type) {
        if (type == Type.DISMISS) {
            dismiss();
            return;
        }
        mType = type;
        mText.setText(type == Type.LOADING ? "加载中…" : type == Type.NODATA ? "暂无内容" : "网络不给力，点击重试");
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        mType = Type.DISMISS;
        setVisibility(View.GONE);
    }

    public Type getType() {
        return mType;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }
}
