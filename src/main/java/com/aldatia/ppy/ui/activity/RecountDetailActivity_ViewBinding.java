/*
 * Looks up the seven views RecountDetailActivity displays by id under a root view, stores them in
 * its package-private fields, and nulls them on unbind. The one-argument constructor searches the
 * activity's decor view, so it must run on the UI thread after the content view is set. Each
 * lookup throws if its id is missing or the found view has another type, naming the field in the
 * message.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class RecountDetailActivity_ViewBinding implements Unbinder {
  private RecountDetailActivity target;

  @UiThread
  public RecountDetailActivity_ViewBinding(RecountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecountDetailActivity_ViewBinding(RecountDetailActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecountDetailActivity target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references into the view tree.
    target.rl_back = null;
    target.top_title = null;
    target.tv_name = null;
    target.tv_size = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_avatar = null;
  }
}
