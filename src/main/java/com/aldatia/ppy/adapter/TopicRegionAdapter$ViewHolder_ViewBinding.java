/*
 * Connects the view fields of TopicRegionAdapter.ViewHolder to the views inside one row, and
 * clears them again. The constructor finds each view by its id under the given source view and
 * casts it to the field's type. It writes straight into the holder's package-level fields. The
 * holder is kept in target between the two calls. unbind drops that reference and then sets each
 * of the same fields to null, and it may succeed only once per binding.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class TopicRegionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private TopicRegionAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Every lookup is required: Utils.findRequiredViewAsType throws when
   * the id is absent under source or the view is not of the requested class. The quoted field name
   * in the third argument goes into that error. As a result, a row layout missing any of these ids
   * fails when the holder is created rather than when the field is first used.
   */
  @UiThread
  public TopicRegionAdapter$ViewHolder_ViewBinding(TopicRegionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", RelativeLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_lv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'll_lv'", LinearLayout.class);
    target.ll_media = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'll_media'", LinearLayout.class);
    target.tv_lv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tv_lv'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.item_text_field = Utils.findRequiredViewAsType(source, R.id.item_text_field, "field 'item_text_field'", ClickShowMoreLayout.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", TextView.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    target.btn_forward = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'btn_forward'", TextView.class);
    target.btn_message = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btn_message'", TextView.class);
    target.ll_lacation = Utils.findRequiredViewAsType(source, R.id.ll_lacation, "field 'll_lacation'", LinearLayout.class);
    target.tv_laticon = Utils.findRequiredViewAsType(source, R.id.tv_laticon, "field 'tv_laticon'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.circle_image_container = Utils.findRequiredViewAsType(source, R.id.circle_image_container, "field 'circle_image_container'", PhotoContents.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicRegionAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields so this object keeps no link to the holder and any later
    // call hits the guard above.
    this.target = null;

    // Nulling each field leaves the holder with no references to the row's views once the binding
    // is released.
    target.avatar = null;
    target.iv_sex = null;
    target.nick = null;
    target.tv_attention = null;
    target.tv_delete = null;
    target.ll_more = null;
    target.tv_age = null;
    target.ll_sex = null;
    target.ll_lv = null;
    target.ll_media = null;
    target.tv_lv = null;
    target.tv_sign = null;
    target.item_text_field = null;
    target.btn_like = null;
    target.btn_comment = null;
    target.btn_forward = null;
    target.btn_message = null;
    target.ll_lacation = null;
    target.tv_laticon = null;
    target.tv_time = null;
    target.circle_image_container = null;
    target.recycler_view = null;
    target.videoplayer = null;
  }
}
