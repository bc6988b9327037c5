/*
 * Binds WebNewsActivity's title bar, web view, ad container, swipe-refresh layout and state
 * controller to views found by id under a root view, and nulls them on unbind. The one-argument
 * constructor searches the window's decor view; every lookup is required, so a missing id or
 * mismatched view class fails binding immediately.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.aldatia.ppy.R;

public class WebNewsActivity_ViewBinding implements Unbinder {
    private WebNewsActivity target;

    @UiThread
    public WebNewsActivity_ViewBinding(WebNewsActivity target) {
        // Needs the content layout set first, because all lookups run against the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebNewsActivity_ViewBinding(WebNewsActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rv_ad = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rv_ad'", FrameLayout.class);
        // Each class passed here must match the layout element, including the AndroidX
        // SwipeRefreshLayout and the library's XStateController.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentLayout= Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebNewsActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all six fields assigned in the constructor, so the activity holds no view
        // references once unbound.
        target.rl_back = null;
        target.top_title = null;
        target.webView = null;
        target.rv_ad = null;
        target.swipeRefreshLayout = null;
        target.contentLayout=null;
    }
}
