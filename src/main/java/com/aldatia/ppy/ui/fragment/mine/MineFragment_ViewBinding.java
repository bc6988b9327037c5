/*
 * Binds the profile screen's views to the fields of a MineFragment and later releases them, in the
 * Butter Knife style. The constructor searches the inflated `source` view by resource id and casts
 * each match to the field's declared type. It must run on the UI thread after the layout exists,
 * because any id that is missing or of the wrong type makes the lookup throw. `unbind` nulls the
 * same fields once the fragment's views are no longer needed. After that the binding is spent, and
 * a second `unbind` throws.
 */
package com.aldatia.ppy.ui.fragment.mine;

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
import com.aldatia.ppy.widget.ActiveView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. Once it is null, this binding has been cleared,
   * and `unbind` relies on that as its only state.
   */
  private MineFragment target;

  /**
   * Must run on the main thread, because it reads the view hierarchy directly. Call it only after
   * `source` has been inflated from the profile layout.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws an IllegalStateException if the id is absent or the view is
    // not an ImageView. The quoted field description is placed in that error message, so a layout
    // change shows up at once instead of as a later NullPointerException.
    target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_article = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tv_article'", TextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.task_fans = Utils.findRequiredViewAsType(source, R.id.task_fans, "field 'task_fans'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_favor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tv_favor'", TextView.class);
    target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
    // The rows below are bound as RelativeLayout. Changing their root type in the layout XML
    // without changing the field types here and in the fragment makes construction fail.
    target.rl_my_money = Utils.findRequiredViewAsType(source, R.id.rl_my_money, "field 'rl_my_money'", RelativeLayout.class);
    target.rl_buss_service = Utils.findRequiredViewAsType(source, R.id.rl_buss_service, "field 'rl_buss_service'", RelativeLayout.class);
    target.rl_my_task = Utils.findRequiredViewAsType(source, R.id.rl_my_task, "field 'rl_my_task'", RelativeLayout.class);
    target.rl_my_coupon = Utils.findRequiredViewAsType(source, R.id.rl_my_coupon, "field 'rl_my_coupon'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rl_topic'", RelativeLayout.class);
    target.rl_treasure = Utils.findRequiredViewAsType(source, R.id.rl_treasure, "field 'rl_treasure'", RelativeLayout.class);
    target.check_upgrade_view = Utils.findRequiredViewAsType(source, R.id.check_upgrade_view, "field 'check_upgrade_view'", RelativeLayout.class);
    target.app_version_text = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'app_version_text'", TextView.class);
    target.app_authon_text = Utils.findRequiredViewAsType(source, R.id.app_authon_text, "field 'app_authon_text'", TextView.class);
    target.tv_topic_new = Utils.findRequiredViewAsType(source, R.id.tv_topic_new, "field 'tv_topic_new'", TextView.class);
    target.feed_back_view = Utils.findRequiredViewAsType(source, R.id.feed_back_view, "field 'feed_back_view'", RelativeLayout.class);
    target.rl_get_money = Utils.findRequiredViewAsType(source, R.id.rl_get_money, "field 'rl_get_money'", RelativeLayout.class);
    target.about_us_view = Utils.findRequiredViewAsType(source, R.id.about_us_view, "field 'about_us_view'", RelativeLayout.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rl_message'", RelativeLayout.class);
    target.rl_user = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_user'", RelativeLayout.class);
    target.rl_authon_view = Utils.findRequiredViewAsType(source, R.id.rl_authon_view, "field 'rl_authon_view'", RelativeLayout.class);
    target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.ll_favor = Utils.findRequiredViewAsType(source, R.id.ll_favor, "field 'll_favor'", LinearLayout.class);
    target.rl_city_main = Utils.findRequiredViewAsType(source, R.id.rl_city_main, "field 'rl_city_main'", RelativeLayout.class);
    // ActiveView is the app's own widget class. The cast only succeeds if the layout declares that
    // exact class or a subclass of it for this id.
    target.av_active = Utils.findRequiredViewAsType(source, R.id.av_active, "field 'av_active'", ActiveView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_lv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'll_lv'", LinearLayout.class);
    target.ll_media = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'll_media'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_treasure = Utils.findRequiredViewAsType(source, R.id.iv_treasure, "field 'iv_treasure'", ImageView.class);
    target.tv_lv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_monry_today = Utils.findRequiredViewAsType(source, R.id.tv_monry_today, "field 'tv_monry_today'", TextView.class);
    target.tv_coin_size_all = Utils.findRequiredViewAsType(source, R.id.tv_coin_size_all, "field 'tv_coin_size_all'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_cashout = Utils.findRequiredViewAsType(source, R.id.ll_cashout, "field 'll_cashout'", LinearLayout.class);
    target.ll_coin_info = Utils.findRequiredViewAsType(source, R.id.ll_coin_info, "field 'll_coin_info'", LinearLayout.class);
    // Every assignment above runs in order with no try/catch. If one lookup fails, the fields
    // before it are set and the rest stay unassigned.
    target.ll_cashout_info = Utils.findRequiredViewAsType(source, R.id.ll_cashout_info, "field 'll_cashout_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the fragment can still be reached after `this.target` is
    // cleared on the next lines.
    MineFragment target = this.target;
    // Guards against a second `unbind`. Since `target` is set to null on the first call, a
    // repeated call fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's own reference first, so this object stops holding the fragment even
    // though the fragment's fields are reset afterwards.
    this.target = null;

    // Setting each view field to null drops the fragment's references to the old view tree. A
    // fragment that outlives its views then does not keep them in memory. Code that reads these
    // fields after `unbind` gets null.
    target.iv_media = null;
    target.tv_name = null;
    target.tv_article = null;
    target.iv_help = null;
    target.task_fans = null;
    target.tv_like = null;
    target.tv_favor = null;
    target.tv_active = null;
    target.rl_my_money = null;
    target.rl_buss_service = null;
    target.rl_my_task = null;
    target.rl_my_coupon = null;
    target.rl_setting = null;
    target.rl_topic = null;
    target.rl_treasure = null;
    target.check_upgrade_view = null;
    target.app_version_text = null;
    target.app_authon_text = null;
    target.tv_topic_new = null;
    target.feed_back_view = null;
    target.rl_get_money = null;
    target.about_us_view = null;
    target.rl_message = null;
    target.rl_user = null;
    target.rl_authon_view = null;
    target.ll_topic = null;
    target.ll_fans = null;
    target.ll_like = null;
    target.ll_favor = null;
    target.rl_city_main = null;
    target.av_active = null;
    target.ll_sex = null;
    target.ll_lv = null;
    target.ll_media = null;
    target.tv_age = null;
    target.tv_sign = null;
    target.iv_sex = null;
    target.iv_treasure = null;
    target.tv_lv = null;
    target.tv_monry_today = null;
    target.tv_coin_size_all = null;
    target.tv_time = null;
    target.ll_cashout = null;
    target.ll_coin_info = null;
    target.ll_cashout_info = null;
  }
}
