/*
 * Shows an agreement page in a WebView inside a titled dialog that swaps places with a login
 * dialog. AgreementBuilder hides the login builder's dialog once its own dialog is up, and shows
 * the login dialog again when its own is dismissed. The WebView client shows a loading indicator
 * when a page starts and closes it when the page finishes or any error callback arrives. The title
 * bar uses the agreement title image and a back button; the close button is hidden.
 */
package com.telmevo.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.telmevo.constant.IConstant;
import com.telmevo.util.LogUtils;
import com.telmevo.util.toastutil.LoadingUtils;

/**
 * 
 * <li>class name: <AgreementDialog></li>
 */
public final class AgreementDialog extends BaseDialog {
    
    private static final String TAG = "AgreementDialog";
    
    public AgreementDialog(Context context) {
        super(context);
    }
    
    public static class AgreementBuilder extends BaseBuilder {
        
        /**
         * Kept as a separate field because BaseBuilder's context is private; it builds the WebView
         * and the loader.
         */
        private Context mContext;
        
        /**
         * Must not be null: onShow and onDialogDismiss call it with no check.
         */
        private BaseBuilder mLoginBuilder;
        
        /**
         * super runs onViewDrawable before these two fields are set, so that hook must not use
         * mContext or mLoginBuilder.
         */
        public AgreementBuilder(Context context, BaseBuilder loginBuilder) {
            super(context);
            mContext = context;
            mLoginBuilder = loginBuilder;
        }
        
        /**
         * Called after addTitle has built the title bar, so the right button exists when it is
         * hidden and the title bar id is set for the BELOW rule.
         */
        @Override
        protected void onLayoutDialog() {
            getBaseRela().addView(createWebView(), getWebViewLayout());
            hiddenRightBtn();
        }
        
        /**
         * Runs from the BaseBuilder constructor; rightBtnBgName is left unset because the right
         * button is hidden.
         */
        @Override
        protected void onViewDrawable() {
            bgName = IConstant.IImageConstant.L_BG_INTERFACE;
            titleBgName = IConstant.IImageConstant.L_BG_AGREEMENT;
            leftBtnBgName = IConstant.IImageConstant.L_BG_LEFT_BTN;
            titleLineBgName = IConstant.IImageConstant.L_BG_TITLE_LINE;
        }
        
        /**
         * Runs after this dialog is shown and sized, so the login dialog is hidden only once this
         * one is visible.
         */
        @Override
        protected void onShow() {
            LogUtils.e(TAG, "activity" + mContext);
            mLoginBuilder.dismiss();
        }
        
        /**
         * Fired by the dialog's dismiss listener. The base builder consumes Back, so closing comes
         * from the buttons; showDialog on the login builder builds a new dialog and layout each
         * time.
         */
        @Override
        protected void onDialogDismiss() {
            mLoginBuilder.showDialog();
        }
        
        @Override
        protected void onLeftBtnClick() {
            dismiss();
        }
        
        @Override
        protected void onRightBtnClick() {
            dismiss();
        }
        
        /**
         * One loader is made per WebView and handed to its client, which opens and closes it as
         * the page loads.
         */
        private WebView createWebView() {
            WebView wv = new WebView(mContext);
            wv.loadUrl("http://www.baidu.com");
            wv.setWebViewClient(new CustomWebViewClient(getLoading()));
            return wv;
        }
        
        /**
         * Fills the space under the title bar with a 20-unit scaled margin on every side; BELOW
         * needs the title bar id, which addTitle sets.
         */
        private RelativeLayout.LayoutParams getWebViewLayout() {
            android.widget.RelativeLayout.LayoutParams ll = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ll.addRule(RelativeLayout.BELOW, getTitleRela().getId());
            ll.setMargins(getXByScale(20), getXByScale(20), getXByScale(20), getXByScale(20));
            return ll;
        }
        
        /**
         * Creates a loader for mContext with null as its second argument and isAllowCancel set to
         * true.
         */
        private LoadingUtils getLoading() {
            LoadingUtils loading = LoadingUtils.loading(mContext, null);
            loading.isAllowCancel = true;
            return loading;
        }
        
        /**
         * Static, so it holds no reference to the builder; its only state is the loader. Each
         * callback also logs the current thread name.
         */
        private static class CustomWebViewClient extends WebViewClient {
            
            private LoadingUtils mLoading;
            
            public CustomWebViewClient(LoadingUtils loading) {
                mLoading = loading;
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoading.dismiss();
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoading.showLoading();
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
            }
            
            /**
             * Every error path closes the loader too, so a failed load does not leave the
             * indicator up.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mLoading.dismiss();
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
            }
            
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                mLoading.dismiss();
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
                
            }
            
            /**
             * The super call keeps WebViewClient's default handling, which cancels the load; the
             * loader is then closed.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                mLoading.dismiss();
                LogUtils.e(TAG, "当前线程" + Thread.currentThread().getName());
            }
        }
        
    }
    
}
