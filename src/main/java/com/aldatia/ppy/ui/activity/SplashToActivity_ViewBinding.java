/*
 * Binds SplashToActivity's single tv_version label, found under the window's decor view or a given
 * root, and nulls it again on unbind().
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class SplashToActivity_ViewBinding implements Unbinder {
  private SplashToActivity target;

  @UiThread
  public SplashToActivity_ViewBinding(SplashToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashToActivity_ViewBinding(SplashToActivity target, View source) {
    this.target = target;

    // Throws, naming tv_version, if the layout lacks this id or the view is not a TextView.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashToActivity target = this.target;
    // unbind() may run only once; after target is cleared, a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
  }
}
