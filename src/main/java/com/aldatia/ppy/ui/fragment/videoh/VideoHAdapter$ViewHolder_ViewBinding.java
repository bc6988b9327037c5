/*
 * Fills the four view fields of a VideoHAdapter.ViewHolder from its item view and clears them
 * again in unbind. The constructor needs every listed id to be present in the item layout with the
 * stated view type. unbind can run only once, because it drops the stored holder reference and a
 * later call throws.
 */
package com.aldatia.ppy.ui.fragment.videoh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class VideoHAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoHAdapter.ViewHolder target;

  @UiThread
  public VideoHAdapter$ViewHolder_ViewBinding(VideoHAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view has another type, and the
    // message names the field so the failing view can be found.
    target.iv_video_image = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'iv_video_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the null check above also catches a repeated
    // unbind.
    this.target = null;

    target.iv_video_image = null;
    target.tv_title = null;
    target.tv_time = null;
    target.ll_ad = null;
  }
}
