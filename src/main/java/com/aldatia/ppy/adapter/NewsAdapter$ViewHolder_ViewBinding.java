/*
 * Connects each field of a news row holder to its view in the row layout, and later detaches them.
 * The constructor looks up every id in the source view and stores the view on the holder. Each id
 * must be present and of the given widget type. unbind then sets the same seven fields back to
 * null.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NewsAdapter.ViewHolder target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'iv_pic1'", ImageView.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Unbinding twice is treated as a state error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.tv_title = null;
    target.tv_source = null;
    target.tv_time = null;
    target.tv_ad = null;
    target.iv_pic1 = null;
    target.iv_pic2 = null;
  }
}
