/*
 * Binds the six view fields of ChangeGoodsAcitvity by id and releases them again; unbind may run
 * only once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class ChangeGoodsAcitvity_ViewBinding implements Unbinder {
  private ChangeGoodsAcitvity target;

  @UiThread
  public ChangeGoodsAcitvity_ViewBinding(ChangeGoodsAcitvity target) {
    // Without an explicit source, views are looked up in the activity's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGoodsAcitvity_ViewBinding(ChangeGoodsAcitvity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and it
    // names the field in the error message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", Button.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGoodsAcitvity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.top_title = null;
    target.tv_name = null;
    target.tv_pay = null;
    target.et_num = null;
    target.iv_media = null;
  }
}
