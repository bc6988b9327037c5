/*
 * A network callback base class that shows a spinner dialog over the given Activity as soon as it
 * is constructed. The spinner cannot be dismissed by tapping outside it, and onFinish hides it.
 * Subclasses supply onSuccess and onFailure.
 */
package com.telmevo.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

public abstract class DialogCallback implements INetWorkCallBack {
    private ProgressDialog dialog;
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        // The no-title feature has to be requested before show(), which is why it is set before
        // the dialog is displayed below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //true:点击取消可以取消请求
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public DialogCallback(Activity activity) {
        initDialog(activity);
    }

    @Override
    public void onFinish() {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
