/*
 * Generated view binding that fills the widget fields of a MerchantAuthFragment from its inflated
 * layout and clears them again. The constructor looks up eight required views by id and assigns
 * each to the matching fragment field. unbind reverses this and may run only once per binding
 * instance.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MerchantAuthFragment_ViewBinding implements Unbinder {
  private MerchantAuthFragment target;

  @UiThread
  public MerchantAuthFragment_ViewBinding(MerchantAuthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class, so a layout edit that drops or retypes one of these views fails at binding time
    // rather than later with a null field.
    target.button_publish = Utils.findRequiredViewAsType(source, R.id.button_publish, "field 'button_publish'", Button.class);
    target.image_identity = Utils.findRequiredViewAsType(source, R.id.image_identity, "field 'image_identity'", ImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.edit_linkname = Utils.findRequiredViewAsType(source, R.id.edit_linkname, "field 'edit_linkname'", EditText.class);
    target.edit_linkphone = Utils.findRequiredViewAsType(source, R.id.edit_linkphone, "field 'edit_linkphone'", EditText.class);
    target.edit_linkemail = Utils.findRequiredViewAsType(source, R.id.edit_linkemail, "field 'edit_linkemail'", EditText.class);
    target.text_remark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'text_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAuthFragment target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then nulls every fragment field so the fragment
    // holds no views after the layout is gone.
    this.target = null;

    target.button_publish = null;
    target.image_identity = null;
    target.edit_name = null;
    target.edit_code = null;
    target.edit_linkname = null;
    target.edit_linkphone = null;
    target.edit_linkemail = null;
    target.text_remark = null;
  }
}
