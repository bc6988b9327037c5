/*
 * Passes WebView file-chooser requests on to a callback supplied at construction. The three
 * `openFileChooser` overloads all end in the two-argument one, which hands over a single-Uri
 * callback and accept type. `onShowFileChooser`, the platform override, hands over a multi-Uri
 * callback and returns the callback's answer.
 */
package com.aldatia.ppy.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AotuWebChromeClient extends WebChromeClient {
    private  OpenFileChooserCallBack mOpenFileChooserCallBack;


    public AotuWebChromeClient(OpenFileChooserCallBack mOpenFileChooserCallBack){
        this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // A missing accept type is passed on as an empty string.
        openFileChooser(valueCallback, "");

    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // The capture hint is dropped; only the accept type is passed on.
        openFileChooser(valueCallback, acceptType);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells WebView the chooser is handled, which obliges the callback to
        // answer `filePathCallback` later.
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    public interface OpenFileChooserCallBack{
        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams);

    }

}
