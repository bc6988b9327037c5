/*
 * View binding for MerchantFragment that adds the add-coupon button on top of the bindings made by
 * the paged base fragment.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.ui.fragment.BasePagerFragment_ViewBinding;

public class MerchantFragment_ViewBinding extends BasePagerFragment_ViewBinding {
  private MerchantFragment target;

  @UiThread
  public MerchantFragment_ViewBinding(MerchantFragment target, View source) {
    // The base class binds its own views first, so the inherited fields are set before this
    // subclass field.
    super(target, source);

    this.target = target;

    target.button_coupon_add = Utils.findRequiredViewAsType(source, R.id.button_coupon_add, "field 'button_coupon_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_coupon_add = null;

    // Base bindings are released after this class clears its own field, in the reverse order of
    // binding.
    super.unbind();
  }
}
