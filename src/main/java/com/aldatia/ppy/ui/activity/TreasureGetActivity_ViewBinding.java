/*
 * Binds TreasureGetActivity's title bar, three input fields and submit button to views found by id
 * under a root view, and nulls them on unbind. The one-argument constructor uses the window's
 * decor view as root, and each required lookup fails if the id is missing or the view has another
 * class.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TreasureGetActivity_ViewBinding implements Unbinder {
    private TreasureGetActivity target;

    @UiThread
    public TreasureGetActivity_ViewBinding(TreasureGetActivity target) {
        // The decor view covers the whole window, so the content layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TreasureGetActivity_ViewBinding(TreasureGetActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        // The activity subscribes to clicks on this button in initData, so the binding has to be
        // in place before initData runs.
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TreasureGetActivity target = this.target;
        // Unbinding twice throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same six fields the constructor assigned, so the activity keeps no view
        // references after unbind.
        target.rl_back = null;
        target.topTitle = null;

        target.et_name = null;
        target.et_phone = null;
        target.et_address = null;
        target.btn_commit = null;
    }
}
