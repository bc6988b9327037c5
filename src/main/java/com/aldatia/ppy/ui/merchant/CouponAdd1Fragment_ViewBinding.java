/*
 * ButterKnife view binding for CouponAdd1Fragment: it looks up the fragment's seven annotated
 * views by id and clears them again on unbind.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CouponAdd1Fragment_ViewBinding implements Unbinder {
  private CouponAdd1Fragment target;

  @UiThread
  public CouponAdd1Fragment_ViewBinding(CouponAdd1Fragment target, View source) {
    this.target = target;

    target.button_next = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'button_next'", Button.class);
    target.img_backimage = Utils.findRequiredViewAsType(source, R.id.img_backimage, "field 'img_backimage'", ImageView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.contentLlayout = Utils.findRequiredViewAsType(source, R.id.contentLlayout, "field 'contentLlayout'", RecyclerView.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    target.edit_subhead = Utils.findRequiredViewAsType(source, R.id.edit_subhead, "field 'edit_subhead'", EditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdd1Fragment target = this.target;
    // unbind is one-shot: target is nulled first, so a second call throws instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_next = null;
    target.img_backimage = null;
    target.img_icon = null;
    target.contentLlayout = null;
    target.edit_title = null;
    target.edit_subhead = null;
    target.edit_content = null;
  }
}
