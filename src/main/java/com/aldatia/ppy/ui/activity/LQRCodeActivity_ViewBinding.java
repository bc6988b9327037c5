/*
 * Binds the four views of LQRCodeActivity by id and clears them again. The one-argument
 * constructor searches the activity's decor view. findRequiredViewAsType looks each id up in
 * source and casts the view, failing if a view is missing or has the wrong type. unbind nulls the
 * fields and drops target, so a second call throws IllegalStateException.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class LQRCodeActivity_ViewBinding implements Unbinder {
  private LQRCodeActivity target;

  @UiThread
  public LQRCodeActivity_ViewBinding(LQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LQRCodeActivity_ViewBinding(LQRCodeActivity target, View source) {
    this.target = target;

    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
    target.button_save = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'button_save'", TextView.class);
    target.button_share = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'button_share'", TextView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImageView = null;
    target.button_save = null;
    target.button_share = null;
    target.top_title = null;
  }
}
