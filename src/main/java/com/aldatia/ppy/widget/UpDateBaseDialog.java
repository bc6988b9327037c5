/*
 * Dialog that shows the given layout resource under the given theme and is not cancelled by
 * touches outside it.
 */
package com.aldatia.ppy.widget;

import android.app.Dialog;
import android.content.Context;

public class UpDateBaseDialog extends Dialog {
    private int res;
    public UpDateBaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }
}
