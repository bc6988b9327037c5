/*
 * Opens a page in a web view with JavaScript and DOM storage enabled, titled from the intent. It
 * supports pull-to-refresh, and the back key steps through the page's history before closing the
 * screen. launch and initData share the PARAM_URL and PARAM_TITLE keys. The gift timer is started
 * over the page once and is forwarded each resume, pause and destroy.
 */
package com.aldatia.ppy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.GiftTimer3Utils;

/**
 * The news reader: the article at the "url" extra in a web view under the "title" extra; pulling
 * down reloads it. rv_ad is the frame over the page that holds the floating gift.
 */
public class WebNewsActivity extends XActivity {
    /**
     * Extra keys written by launch and read in initData; any other caller must use the same keys.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_TITLE = "title";

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rv_ad)
    FrameLayout rv_ad;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText(getIntent().getStringExtra(PARAM_TITLE));
        rl_back.setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the pull-down spinner once a load finishes, whether that load was the
                // first one or a reload.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // A pull-down reloads the current page, which may differ from the starting url after
        // in-page navigation.
        swipeRefreshLayout.setOnRefreshListener(() -> webView.reload());
        webView.loadUrl(getIntent().getStringExtra(PARAM_URL));
        // reading earns coins: the floating gift timer runs over the page
        GiftTimer3Utils.getInstante().initGift(this, rv_ad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call reaches the shared gift timer after the activity's own handling has
        // run.
        GiftTimer3Utils.getInstante().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GiftTimer3Utils.getInstante().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GiftTimer3Utils.getInstante().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the web view's history while one exists; only after
        // that does it close the screen.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    public static void launch(Activity activity, String url, String title) {
        // Puts the url and title under PARAM_URL and PARAM_TITLE, the keys that initData reads.
        Router.newIntent(activity).to(WebNewsActivity.class).putString(PARAM_URL, url).putString(PARAM_TITLE, title).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_news;
    }

    @Override
    public Object newP() {
        return null;
    }
}
