/*
 * Finds each view the detail-info activity uses under a root view and stores it in that activity's
 * fields, then clears the fields again in unbind. The constructor binds all twenty-two fields in
 * one pass, so the layout must already be inflated when it runs. The activity reads these fields
 * directly, so after unbind every one of them is null. unbind may be called only once per binding
 * object.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MyDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is also how a second unbind is detected.
   */
  private MyDetailInfoActivity target;

  @UiThread
  public MyDetailInfoActivity_ViewBinding(MyDetailInfoActivity target) {
    // The window's decor view is the search root, so this constructor finds the views only after
    // the activity's content view has been set. Calling it earlier makes the first required lookup
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailInfoActivity_ViewBinding(MyDetailInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error. A layout that lacks any one of these ids
    // stops binding at that line, and the fields after it stay unset.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.user_name_text_view = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'user_name_text_view'", TextView.class);
    target.user_sex_text_view = Utils.findRequiredViewAsType(source, R.id.user_sex_text_view, "field 'user_sex_text_view'", TextView.class);
    target.user_birthday_text_view = Utils.findRequiredViewAsType(source, R.id.user_birthday_text_view, "field 'user_birthday_text_view'", TextView.class);
    target.user_text_view = Utils.findRequiredViewAsType(source, R.id.user_text_view, "field 'user_text_view'", TextView.class);
    target.user_phone_number_text_view = Utils.findRequiredViewAsType(source, R.id.user_phone_number_text_view, "field 'user_phone_number_text_view'", TextView.class);
    target.tv_wx_bind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tv_wx_bind'", TextView.class);
    target.rl_wx_bind = Utils.findRequiredViewAsType(source, R.id.rl_wx_bind, "field 'rl_wx_bind'", RelativeLayout.class);
    target.change_pwd_view = Utils.findRequiredViewAsType(source, R.id.change_pwd_view, "field 'change_pwd_view'", RelativeLayout.class);
    target.user_sex_name = Utils.findRequiredViewAsType(source, R.id.user_sex_name, "field 'user_sex_name'", RelativeLayout.class);
    target.user_birthday_name = Utils.findRequiredViewAsType(source, R.id.user_birthday_name, "field 'user_birthday_name'", RelativeLayout.class);
    target.change_phone_item = Utils.findRequiredViewAsType(source, R.id.change_phone_item, "field 'change_phone_item'", RelativeLayout.class);
    target.user_nick_name = Utils.findRequiredViewAsType(source, R.id.user_nick_name, "field 'user_nick_name'", RelativeLayout.class);
    target.rl_signature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rl_signature'", RelativeLayout.class);
    target.rl_ivt = Utils.findRequiredViewAsType(source, R.id.rl_ivt, "field 'rl_ivt'", RelativeLayout.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.tv_wx_name = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tv_wx_name'", TextView.class);
    target.user_ivt_text_view = Utils.findRequiredViewAsType(source, R.id.user_ivt_text_view, "field 'user_ivt_text_view'", TextView.class);
    target.logout_btn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logout_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of running again on the same activity.
    MyDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is cleared here, so the activity no longer holds the view
    // tree. A field added to the constructor needs a matching line here.
    target.rl_back = null;
    target.top_title = null;
    target.iv_avatar = null;
    target.user_name_text_view = null;
    target.user_sex_text_view = null;
    target.user_birthday_text_view = null;
    target.user_text_view = null;
    target.user_phone_number_text_view = null;
    target.tv_wx_bind = null;
    target.rl_wx_bind = null;
    target.change_pwd_view = null;
    target.user_sex_name = null;
    target.user_birthday_name = null;
    target.change_phone_item = null;
    target.user_nick_name = null;
    target.rl_signature = null;
    target.rl_ivt = null;
    target.ll_wx = null;
    target.iv_wx = null;
    target.tv_wx_name = null;
    target.user_ivt_text_view = null;
    target.logout_btn = null;
  }
}
