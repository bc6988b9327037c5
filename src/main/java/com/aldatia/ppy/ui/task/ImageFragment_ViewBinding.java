/*
 * Binds the five views ImageFragment uses by looking each id up in a root view, the window's decor
 * view by default, and writing it into the matching field; unbind nulls them again.
 */
package com.aldatia.ppy.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class ImageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target) {
    // The decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.shareImage, "field 'shareImage'", ImageView.class);
    target.button_save = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'button_save'", TextView.class);
    target.button_share = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'button_share'", TextView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.button_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'button_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImage = null;
    target.button_save = null;
    target.button_share = null;
    target.top_title = null;
    target.button_back = null;
  }
}
