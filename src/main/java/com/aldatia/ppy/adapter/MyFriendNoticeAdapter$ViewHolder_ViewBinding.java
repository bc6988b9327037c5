/*
 * Binds the five views of a friend-notice row to MyFriendNoticeAdapter.ViewHolder and clears them
 * in unbind(). The five views are an avatar ImageView, nick and tv_info TextViews, and the
 * btn_agree and btn_define Buttons. Each lookup requires its id to exist with the stated type and
 * throws otherwise. unbind() can run once and throws IllegalStateException after that.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MyFriendNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFriendNoticeAdapter.ViewHolder target;

  @UiThread
  public MyFriendNoticeAdapter$ViewHolder_ViewBinding(MyFriendNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
    target.btn_define = Utils.findRequiredViewAsType(source, R.id.btn_define, "field 'btn_define'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind() fail on the null check above.
    this.target = null;

    target.avatar = null;
    target.nick = null;
    target.tv_info = null;
    target.btn_agree = null;
    target.btn_define = null;
  }
}
