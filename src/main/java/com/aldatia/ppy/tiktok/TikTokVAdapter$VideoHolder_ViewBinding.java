/*
 * Finds the ten views of one video list item and stores them in the holder's fields. Each view is
 * looked up by id under the given item root and cast to its declared type, so a missing or
 * mistyped view throws while the holder is being built. Because a throw here would stop the holder
 * from being built, every item layout must contain all ten ids. unbind nulls the fields again and
 * may run only once per binding.
 */
package com.aldatia.ppy.tiktok;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TikTokVAdapter$VideoHolder_ViewBinding implements Unbinder {
    private TikTokVAdapter.VideoHolder target;

    @UiThread
    public TikTokVAdapter$VideoHolder_ViewBinding(TikTokVAdapter.VideoHolder target, View source) {
        this.target = target;

        target.ll_love = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'll_love'", LinearLayout.class);
        // ll_ad is the container the adapter passes to the ad builder on each bind, so it must
        // exist in the item layout even when no ad is shown.
        target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
        target.img_video_love = Utils.findRequiredViewAsType(source, R.id.img_video_love, "field 'img_video_love'", ImageView.class);
        target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
        target.ll_speak = Utils.findRequiredViewAsType(source, R.id.ll_speak, "field 'll_speak'", LinearLayout.class);
        target.tv_speaks = Utils.findRequiredViewAsType(source, R.id.tv_speaks, "field 'tv_speaks'", TextView.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // thumb is the view that receives the cover image loaded from the item's cover URL in
        // onBindViewHolder.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TikTokVAdapter.VideoHolder target = this.target;
        if (target == null) {
            // Reached when unbind is called a second time, because the first call set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means a repeated call fails at the check above rather than
            // silently nulling an already cleared holder.
            this.target = null;

            target.ll_love = null;
            target.ll_ad = null;
            target.img_video_love = null;
            target.tv_likes = null;
            target.ll_speak = null;
            target.tv_speaks = null;
            target.ll_share = null;
            target.tv_share = null;
            target.tv_title = null;
            target.thumb = null;
        }
    }
}
