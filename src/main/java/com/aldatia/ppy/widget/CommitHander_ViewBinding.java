/*
 * Butter Knife binding for `CommitHander`: the constructor assigns each `@BindView` field by
 * finding its id in a source view, and `unbind` clears them. The one-argument constructor uses the
 * target itself as the source, which suits a view that has inflated its own children. `unbind`
 * works only once, because the cleared `target` field records that it has run.
 */
package com.aldatia.ppy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CommitHander_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by `unbind`, which marks the bindings as cleared.
   */
  private CommitHander target;

  @UiThread
  public CommitHander_ViewBinding(CommitHander target) {
    // The view is its own source, so lookups search the children inflated into it.
    this(target, target);
  }

  @UiThread
  public CommitHander_ViewBinding(CommitHander target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // given type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", TextView.class);
    target.btn_talk = Utils.findRequiredViewAsType(source, R.id.btn_talk, "field 'btn_talk'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_call_back = Utils.findRequiredViewAsType(source, R.id.tv_call_back, "field 'tv_call_back'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_call_back_size = Utils.findRequiredViewAsType(source, R.id.tv_call_back_size, "field 'tv_call_back_size'", TextView.class);
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.tv_praise_name = Utils.findRequiredViewAsType(source, R.id.tv_praise_name, "field 'tv_praise_name'", TextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praisesize = Utils.findRequiredViewAsType(source, R.id.tv_praisesize, "field 'tv_praisesize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitHander target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the child views.
    target.avatar = null;
    target.nick = null;
    target.tv_comment = null;
    target.btn_like = null;
    target.btn_talk = null;
    target.tv_time = null;
    target.tv_call_back = null;
    target.tv_coin = null;
    target.tv_call_back_size = null;
    target.ll_praise = null;
    target.tv_praise_name = null;
    target.iv_praise = null;
    target.tv_praisesize = null;
  }
}
