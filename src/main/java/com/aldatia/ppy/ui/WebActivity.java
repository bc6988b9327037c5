/*
 * Shows the page at the url extra in a WebView, with the desc extra as its title. Back steps
 * through the page history before it closes the screen.
 */
package com.aldatia.ppy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;

/**
 * The in-app browser: shows the page at the "url" extra under the "desc" title.
 */
public class WebActivity extends XActivity {
    public static final String PARAM_URL = "url";
    public static final String PARAM_DESC = "desc";

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText(getIntent().getStringExtra(PARAM_DESC));
        rl_back.setOnClickListener(v -> finish());
        // Scripts and DOM storage are switched on so that pages which need them work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation from links inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is history, and closes the screen only at the
        // first page.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    /**
     * Puts the url and title into the extras that initData reads.
     */
    public static void launch(Activity activity, String url, String desc) {
        Router.newIntent(activity).to(WebActivity.class).putString(PARAM_URL, url).putString(PARAM_DESC, desc).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newP() {
        return null;
    }
}
