/*
 * Fills the eight annotated fields of a TikTokAdapter.VideoHolder from an item view and nulls them
 * on unbind. Each lookup finds the view by id in source and casts it to the field's type, with the
 * field name carried into the failure message. As a result, the item layout's R.id.player must be
 * a MyJzvdStd. unbind clears its own target reference first, which makes any repeated unbind throw
 * IllegalStateException.
 */
package com.aldatia.ppy.tiktok;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.MyJzvdStd;

public class TikTokAdapter$VideoHolder_ViewBinding implements Unbinder {
  private TikTokAdapter.VideoHolder target;

  @UiThread
  public TikTokAdapter$VideoHolder_ViewBinding(TikTokAdapter.VideoHolder target, View source) {
    this.target = target;

    target.ll_love = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'll_love'", LinearLayout.class);
    target.img_video_love = Utils.findRequiredViewAsType(source, R.id.img_video_love, "field 'img_video_love'", ImageView.class);
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.ll_speak = Utils.findRequiredViewAsType(source, R.id.ll_speak, "field 'll_speak'", LinearLayout.class);
    target.tv_speaks = Utils.findRequiredViewAsType(source, R.id.tv_speaks, "field 'tv_speaks'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_love = null;
    target.img_video_love = null;
    target.tv_likes = null;
    target.ll_speak = null;
    target.tv_speaks = null;
    target.ll_share = null;
    target.tv_share = null;
    target.player = null;
  }
}
