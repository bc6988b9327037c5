/*
 * Connects the 21 view fields of NotExamineActivity to views in its layout and later releases
 * them. The one-argument constructor searches the activity's whole window decor view. The
 * two-argument form finds each id in source, and Utils.findRequiredViewAsType fails with an
 * exception naming the field when the view is absent or not of the expected class. The ids, field
 * names and classes here must stay in step with the @BindView fields in the activity and with its
 * layout. unbind clears the same 21 fields once, and a second call is refused.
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

import cn.jzvd.JzvdStd;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.imageview.ClickShowMoreLayout;
import com.aldatia.ppy.widget.photo.PhotoContents;

public class NotExamineActivity_ViewBinding implements Unbinder {
  private NotExamineActivity target;

  @UiThread
  public NotExamineActivity_ViewBinding(NotExamineActivity target) {
    // Delegates to the two-argument form with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotExamineActivity_ViewBinding(NotExamineActivity target, View source) {
    this.target = target;

    // Each assignment is an independent lookup, so their order does not matter; a missing id stops
    // binding at that field.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_lv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'll_lv'", LinearLayout.class);
    target.ll_media = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'll_media'", LinearLayout.class);
    target.tv_lv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.item_text_field = Utils.findRequiredViewAsType(source, R.id.item_text_field, "field 'item_text_field'", ClickShowMoreLayout.class);
    target.ll_lacation = Utils.findRequiredViewAsType(source, R.id.ll_lacation, "field 'll_lacation'", LinearLayout.class);
    target.tv_laticon = Utils.findRequiredViewAsType(source, R.id.tv_laticon, "field 'tv_laticon'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The project widgets PhotoContents and ClickShowMoreLayout must be the actual classes of
    // these views in the layout, or the typed lookup fails.
    target.circle_image_container = Utils.findRequiredViewAsType(source, R.id.circle_image_container, "field 'circle_image_container'", PhotoContents.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // The video player is bound as JzvdStd, the class whose setUp and thumbImageView the activity
    // uses.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.tv_disagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tv_disagree'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotExamineActivity target = this.target;
    // target is null only after an earlier unbind, so this check makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so a second unbind hits the guard above.
    this.target = null;

    // After this point any code in NotExamineActivity that touches these fields, such as show,
    // sees null.
    target.rl_back = null;
    target.topTitle = null;
    target.avatar = null;
    target.iv_sex = null;
    target.nick = null;
    target.tv_age = null;
    target.ll_sex = null;
    target.ll_lv = null;
    target.ll_media = null;
    target.tv_lv = null;
    target.tv_sign = null;
    target.item_text_field = null;
    target.ll_lacation = null;
    target.tv_laticon = null;
    target.tv_time = null;
    target.circle_image_container = null;
    target.recycler_view = null;
    target.videoplayer = null;
    target.tv_no_view = null;
    target.tv_disagree = null;
    target.tv_agree = null;
  }
}
