/*
 * Binds UserDetailInfoActivity's back container, title and topic list to views found by id under a
 * root view, and nulls them again on unbind. The one-argument constructor uses the window's decor
 * view as root; a missing id or wrong view class makes the lookup fail at once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;

public class UserDetailInfoActivity_ViewBinding implements Unbinder {
    private UserDetailInfoActivity target;

    @UiThread
    public UserDetailInfoActivity_ViewBinding(UserDetailInfoActivity target) {
        // The activity's layout must already be inflated, since the lookups search the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailInfoActivity_ViewBinding(UserDetailInfoActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source,R.id.rl_back,"field 'rl_back'",LinearLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source,R.id.top_title,"field 'top_title'",TextView.class);
        // Requested as the library's XRecyclerView, which the activity relies on for header,
        // refresh and paging calls.
        target.recycler_view = Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'recycler_view'",XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailInfoActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.top_title = null;
        target.recycler_view = null;
    }
}
