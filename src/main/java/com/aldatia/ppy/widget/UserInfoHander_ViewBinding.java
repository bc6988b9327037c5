/*
 * Butter Knife binding for the user detail header: the constructor resolves all twelve required
 * views under source and writes them into the header's fields, and unbind nulls them again,
 * throwing if called a second time.
 */
package com.aldatia.ppy.widget;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class UserInfoHander_ViewBinding implements Unbinder {
    private UserInfoHander target;

    @UiThread
    public UserInfoHander_ViewBinding(UserInfoHander target) {
        // Searches for the views under the header itself.
        this(target, target);
    }

    @UiThread
    public UserInfoHander_ViewBinding(UserInfoHander target, View source) {
        this.target = target;
        // Each call throws, naming the field, when the id is missing or the view is of another
        // type.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        // The gridLayout id fills mGridLayout, which setupView reads right after binding to size
        // the grid cells.
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'mGridLayout'", GridLayout.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.tv_article = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tv_article'", TextView.class);
        target.task_fans = Utils.findRequiredViewAsType(source, R.id.task_fans, "field 'task_fans'", TextView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        target.tv_talk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tv_talk'", TextView.class);
        target.tv_add_friend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tv_add_friend'", TextView.class);
        target.tv_favor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tv_favor'", TextView.class);
        target.ll_attention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoHander target = this.target;
        // Clearing target right after this check makes any repeat unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the header's view fields are null, so its methods must not run on an unbound
        // header.
        target.iv_avatar = null;
        target.mGridLayout = null;
        target.tv_nick_name = null;
        target.tv_attention = null;
        target.tv_intro = null;
        target.tv_article = null;
        target.task_fans = null;
        target.tv_like = null;
        target.tv_talk = null;
        target.tv_add_friend = null;
        target.tv_favor = null;
        target.ll_attention = null;
    }
}
