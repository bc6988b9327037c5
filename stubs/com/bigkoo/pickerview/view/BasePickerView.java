// Stand-in for Android-PickerView (not served by any registry): the panel both pickers show in.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel with a bar (取消, title, 确定) over the picker's columns, shown in a dialog at the bottom
 * of the screen. 确定 calls {@link #onConfirm} with the view the picker was shown for.
 */
public abstract class BasePickerView {
    protected final Context context;
    private final boolean isDialog;
    private final Dialog dialog;
    private final LinearLayout container;
    protected final LinearLayout columns;
    private View shownFor;

    protected BasePickerView(Context context, String title, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm(shownFor);
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        container.addView(bar);

        columns = new LinearLayout(context);
        container.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    /** The dialog the picker shows in, when it was built as a dialog; otherwise null. */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    /** The panel inside the dialog (laid out in a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; {@code v} is handed back to the listener on 确定. */
    public void show(View v) {
        shownFor = v;
        onShow();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected void onShow() {
    }

    protected abstract void onConfirm(View v);
}
