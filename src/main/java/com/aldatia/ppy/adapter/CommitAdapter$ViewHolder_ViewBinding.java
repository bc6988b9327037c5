/*
 * Connects a CommitAdapter.ViewHolder's view fields to the views of one comment item and later
 * releases them. The constructor stores the holder and looks up each field's view by resource id
 * inside the given source view. unbind clears the stored holder before nulling every field, so it
 * works once per construction and a second call throws.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CommitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private CommitAdapter.ViewHolder target;

  @UiThread
  public CommitAdapter$ViewHolder_ViewBinding(CommitAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class, and the quoted field name is used in that error text. Every field below
    // must therefore exist in the item layout.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", TextView.class);
    target.btn_talk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btn_talk'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_call_back = Utils.findRequiredViewAsType(source, R.id.tv_call_back, "field 'tv_call_back'", TextView.class);
    target.tv_call_back_size = Utils.findRequiredViewAsType(source, R.id.tv_call_back_size, "field 'tv_call_back_size'", TextView.class);
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.tv_praise_name = Utils.findRequiredViewAsType(source, R.id.tv_praise_name, "field 'tv_praise_name'", TextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praisesize = Utils.findRequiredViewAsType(source, R.id.tv_praisesize, "field 'tv_praisesize'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding counts as spent from this point
    // on.
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.avatar = null;
    target.nick = null;
    target.tv_comment = null;
    target.btn_like = null;
    target.btn_talk = null;
    target.tv_time = null;
    target.tv_call_back = null;
    target.tv_call_back_size = null;
    target.ll_praise = null;
    target.tv_praise_name = null;
    target.iv_praise = null;
    target.tv_praisesize = null;
    target.tv_coin = null;
    target.tv_delete = null;
  }
}
