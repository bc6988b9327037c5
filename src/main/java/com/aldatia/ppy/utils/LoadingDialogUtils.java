/*
 * Keeps at most one full-screen, non-cancellable loading dialog open through a shared instance.
 * Each show closes the previous dialog before opening a new one, optionally with a tip text, and
 * dismiss closes it.
 */
package com.aldatia.ppy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.ppy.R;

public class LoadingDialogUtils {
    public static LoadingDialogUtils getInstance() {
        if (null == loadingDialogUtils) {
            loadingDialogUtils = new LoadingDialogUtils();
        }
        return loadingDialogUtils;
    }

    static LoadingDialogUtils loadingDialogUtils;

    private Dialog dialog;

    public void show(Context context) {

        // Dismissing first keeps only one dialog tracked, so a later dismiss closes the one on
        // screen.
        dismiss();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null, false);

        dialog = new Dialog(context, R.style.loading_dialog_style);
        // Back presses and outside taps do not close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public void show(Context context, String tip) {

        dismiss();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null, false);

        dialog = new Dialog(context, R.style.loading_dialog_style);

        TextView textView = view.findViewById(R.id.id_tv_loading_dialog_text);
        textView.setText(tip);

        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public void dismiss() {
        if (null != dialog) {
            // Any exception from dismiss is swallowed and the reference is still cleared, so a
            // second dismiss does nothing.
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
            dialog = null;
        }
    }

}
