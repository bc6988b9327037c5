/*
 * Connects the eleven view fields of MyfansAdapter.ViewHolder to views in a row, and unbind drops
 * those references. The constructor needs every id in source to have the declared class. unbind
 * works once per binding, and later calls throw IllegalStateException.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MyfansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyfansAdapter.ViewHolder target;

  @UiThread
  public MyfansAdapter$ViewHolder_ViewBinding(MyfansAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    // ll_more is looked up as a RelativeLayout and the three ll_ containers below as LinearLayout,
    // matching the field types in ViewHolder; a view of another class in the layout makes the
    // lookup throw.
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", RelativeLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_lv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'll_lv'", LinearLayout.class);
    target.ll_media = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'll_media'", LinearLayout.class);
    target.tv_lv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeping target in a local before clearing this.target lets the fields still be nulled below.
    MyfansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer refers to the
    // row's views through them.
    target.avatar = null;
    target.iv_sex = null;
    target.nick = null;
    target.tv_attention = null;
    target.ll_more = null;
    target.tv_age = null;
    target.ll_sex = null;
    target.ll_lv = null;
    target.ll_media = null;
    target.tv_lv = null;
    target.tv_sign = null;
  }
}
