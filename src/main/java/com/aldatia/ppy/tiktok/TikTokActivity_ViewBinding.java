/*
 * Binds TikTokActivity's three annotated view fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the other searches any given
 * root. unbind nulls the fields and works only once, because a second call throws
 * IllegalStateException.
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

public class TikTokActivity_ViewBinding implements Unbinder {
  private TikTokActivity target;

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target, View source) {
    this.target = target;

    target.cpv_ad = Utils.findRequiredViewAsType(source, R.id.cpv_ad, "field 'cpv_ad'", CircleProgressView.class);
    target.rv_ad = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rv_ad'", DragFloatActionButton.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpv_ad = null;
    target.rv_ad = null;
    target.iv_gift = null;
  }
}
