/*
 * Binds the topic header's views for Butter Knife: the constructor finds each required child by id
 * under source, casts it to the field's type and stores it in the target, and unbind later clears
 * every one of those fields and can run only once.
 */
package com.aldatia.ppy.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.imageview.ClickShowMoreLayout;
import com.aldatia.ppy.widget.photo.PhotoContents;

public class TopicCommitHander_ViewBinding implements Unbinder {
    private TopicCommitHander target;

    @UiThread
    public TopicCommitHander_ViewBinding(TopicCommitHander target) {
        // With a single argument the header itself is the root searched for child views.
        this(target, target);
    }

    @UiThread
    public TopicCommitHander_ViewBinding(TopicCommitHander target, View source) {
        // The target is kept so unbind can clear the same fields later.
        this.target = target;
        // Each lookup fails with an exception naming the field in the quoted string when the id is
        // absent or the view has another type.
        target.item_text_field = Utils.findRequiredViewAsType(source, R.id.item_text_field, "field 'item_text_field'", ClickShowMoreLayout.class);
        target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", TextView.class);
        target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", TextView.class);
        target.btn_forward = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'btn_forward'", TextView.class);
        target.btn_message = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btn_message'", TextView.class);
        target.tv_comment_location = Utils.findRequiredViewAsType(source, R.id.tv_comment_location, "field 'tv_comment_location'", TextView.class);
        target.ll_lacation = Utils.findRequiredViewAsType(source, R.id.ll_lacation, "field 'll_lacation'", LinearLayout.class);
        target.tv_laticon = Utils.findRequiredViewAsType(source, R.id.tv_laticon, "field 'tv_laticon'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.circle_image_container = Utils.findRequiredViewAsType(source, R.id.circle_image_container, "field 'circle_image_container'", PhotoContents.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicCommitHander target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the twelve fields lets the header drop its references to the bound views after
        // unbinding.
        target.item_text_field = null;
        target.btn_like = null;
        target.btn_comment = null;
        target.btn_forward = null;
        target.btn_message = null;
        target.tv_comment_location = null;
        target.ll_lacation = null;
        target.tv_laticon = null;
        target.tv_time = null;
        target.videoplayer = null;
        target.recycler_view = null;
        target.circle_image_container = null;
    }
}
