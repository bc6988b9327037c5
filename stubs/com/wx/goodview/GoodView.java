// Stand-in for the goodview library (not served by any registry), written from this app's calls.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (such as "+1") that rises above a view and fades out.
 */
public class GoodView extends PopupWindow {
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.RED);
        textView.setTextSize(16);
        setContentView(textView);
        setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(false);
        setTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View anchor) {
        if (anchor.getWindowToken() == null) return;
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        textView.animate().translationY(-60).alpha(0f).setDuration(800)
                .withEndAction(this::dismiss).start();
    }
}
