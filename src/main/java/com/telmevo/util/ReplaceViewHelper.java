/*
 * Puts a view over a FrameLayout's content at full size, with an optional caption strip along the
 * bottom. It remembers both, so removeView or the next toReplaceView takes them off again.
 */
package com.telmevo.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lays a view (the ad's player) over what a frame shows, with an optional caption, and takes it
 * away again.
 */
public class ReplaceViewHelper {
    private final Context context;
    private View shown;
    private TextView caption;

    public ReplaceViewHelper(Context context) {
        this.context = context;
    }

    public void toReplaceView(FrameLayout frameLayout, View view, String text) {
        // Clears the previous overlay first, so at most one is shown; this also detaches the same
        // view if passed again, since addView refuses a child that still has a parent.
        removeView();
        frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        shown = view;
        // Null or empty text adds no caption; added after the view, the caption draws on top of
        // it.
        if (!TextUtils.isEmpty(text)) {
            caption = new TextView(context);
            caption.setText(text);
            caption.setTextColor(Color.WHITE);
            caption.setBackgroundColor(Color.parseColor("#50000000"));
            frameLayout.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void removeView() {
        // Views already detached elsewhere have no ViewGroup parent and are skipped.
        for (View v : new View[]{shown, caption}) {
            if (v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        shown = null;
        caption = null;
    }
}
