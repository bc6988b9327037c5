package com.aldatia.ppy.ui.activity;

import com.aldatia.ppy.ui.WebActivity;

/**
 * The H5 task container (extras "url" and "desc"): the app's in-app browser under the name the
 * task wall opens it by.
 */
public class WebViewActivity extends WebActivity {
}
