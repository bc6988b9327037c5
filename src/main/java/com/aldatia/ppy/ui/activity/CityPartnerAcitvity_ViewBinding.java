/*
 * Connects CityPartnerAcitvity's view fields to the views in its layout and later releases them.
 * The constructor looks up each id under a root view, checks its type and assigns the field, and
 * unbind clears the same fields. Construction has to come after the layout is set, and unbind may
 * run only once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CityPartnerAcitvity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second call is
   * detected.
   */
  private CityPartnerAcitvity target;

  @UiThread
  public CityPartnerAcitvity_ViewBinding(CityPartnerAcitvity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerAcitvity_ViewBinding(CityPartnerAcitvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_task_coin = Utils.findRequiredViewAsType(source, R.id.ll_task_coin, "field 'll_task_coin'", LinearLayout.class);
    target.tv_task_coin = Utils.findRequiredViewAsType(source, R.id.tv_task_coin, "field 'tv_task_coin'", TextView.class);
    target.ll_change_coin = Utils.findRequiredViewAsType(source, R.id.ll_change_coin, "field 'll_change_coin'", LinearLayout.class);
    target.tv_change_coin = Utils.findRequiredViewAsType(source, R.id.tv_change_coin, "field 'tv_change_coin'", TextView.class);
    target.tv_my_member = Utils.findRequiredViewAsType(source, R.id.tv_my_member, "field 'tv_my_member'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler_my_menber = Utils.findRequiredViewAsType(source, R.id.recycler_my_menber, "field 'recycler_my_menber'", RecyclerView.class);
    target.iv_pr_code = Utils.findRequiredViewAsType(source, R.id.iv_pr_code, "field 'iv_pr_code'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerAcitvity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view tree be released even while the activity object is still
    // referenced.
    target.rl_back = null;
    target.top_title = null;
    target.iv_media = null;
    target.tv_name = null;
    target.tv_sign = null;
    target.ll_task_coin = null;
    target.tv_task_coin = null;
    target.ll_change_coin = null;
    target.tv_change_coin = null;
    target.tv_my_member = null;
    target.tv_no_view = null;
    target.recycler_my_menber = null;
    target.iv_pr_code = null;
  }
}
