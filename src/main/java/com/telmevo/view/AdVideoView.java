package com.telmevo.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * The ad's video player. Inline (any type but 2) it fills the ad's picture frame; full screen
 * (type 2) it keeps the video's own proportions.
 */
public class AdVideoView extends VideoView {
    private final int type;

    public AdVideoView(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }
    }
}
