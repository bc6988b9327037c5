/*
 * Binds three views from the activity's layout into its fields and clears them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id under the given root and casts it, and it throws if a view is missing or has
 * the wrong type. Each binding supports a single unbind; a second call throws.
 */
package com.aldatia.ppy.tiktok;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.CircleProgressView;
import com.aldatia.ppy.widget.DragFloatActionButton;

public class TikTokHActivity_ViewBinding implements Unbinder {
    private TikTokHActivity target;

    @UiThread
    public TikTokHActivity_ViewBinding(TikTokHActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TikTokHActivity_ViewBinding(TikTokHActivity target, View source) {
        this.target = target;

        target.cpv_ad = Utils.findRequiredViewAsType(source, R.id.cpv_ad, "field 'cpv_ad'", CircleProgressView.class);
        target.rv_ad = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rv_ad'", DragFloatActionButton.class);
        target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TikTokHActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the target before nulling the fields makes any repeat unbind reach the
            // exception above instead of clearing the activity twice.
            this.target = null;

            target.cpv_ad = null;
            target.rv_ad = null;
            target.iv_gift = null;
        }
    }
}
