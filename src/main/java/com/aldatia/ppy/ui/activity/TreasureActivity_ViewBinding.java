/*
 * Binds each view field of TreasureActivity to the view with the matching id under a root view,
 * and sets them all back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root and hands off to the two-argument constructor, which does all the lookups.
 * Each lookup through Utils.findRequiredViewAsType fails at once if the id is missing or the view
 * is not of the requested class. The binding can be unbound only once; after that, target is null
 * and a second call throws.
 */
package com.aldatia.ppy.ui.activity;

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

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.SnapUpCountDownTimerView2;

public class TreasureActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled; it is set to null by unbind and serves as the
     * "already cleared" marker.
     */
    private TreasureActivity target;

    @UiThread
    public TreasureActivity_ViewBinding(TreasureActivity target) {
        // The decor view is the root of the whole window, so the activity's layout must already be
        // inflated here, or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TreasureActivity_ViewBinding(TreasureActivity target, View source) {
        this.target = target;

        // The class passed to each lookup must match the element in the layout; rl_back is looked
        // up as a LinearLayout, not by what its prefix suggests.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);

        // These ImageView lookups and the TextView ones below only assign fields; filling them
        // with images and text is left to the activity.
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
        target.iv_pp1 = Utils.findRequiredViewAsType(source, R.id.iv_pp1, "field 'iv_pp1'", ImageView.class);
        target.iv_pp2 = Utils.findRequiredViewAsType(source, R.id.iv_pp2, "field 'iv_pp2'", ImageView.class);
        target.iv_pp3 = Utils.findRequiredViewAsType(source, R.id.iv_pp3, "field 'iv_pp3'", ImageView.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_stime = Utils.findRequiredViewAsType(source, R.id.tv_stime, "field 'tv_stime'", TextView.class);
        target.tv_etime = Utils.findRequiredViewAsType(source, R.id.tv_etime, "field 'tv_etime'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tv_treasure_btn = Utils.findRequiredViewAsType(source, R.id.tv_treasure_btn, "field 'tv_treasure_btn'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_treasure_btn_get = Utils.findRequiredViewAsType(source, R.id.tv_treasure_btn_get, "field 'tv_treasure_btn_get'", TextView.class);
        target.tv_btn_get_treasure = Utils.findRequiredViewAsType(source, R.id.tv_btn_get_treasure, "field 'tv_btn_get_treasure'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);

        // iv_size_treasure_p is requested as a TextView, so the layout element with this id has to
        // be a TextView or a subclass for the cast check to pass.
        target.iv_size_treasure_p = Utils.findRequiredViewAsType(source, R.id.iv_size_treasure_p, "field 'iv_size_treasure_p'", TextView.class);
        target.tv_size_treasure = Utils.findRequiredViewAsType(source, R.id.tv_size_treasure, "field 'tv_size_treasure'", TextView.class);

        target.ll_people_get = Utils.findRequiredViewAsType(source, R.id.ll_people_get, "field 'll_people_get'", LinearLayout.class);
        // The four ll_status views are all requested as RelativeLayout; a layout change to another
        // container type breaks this binding at start-up.
        target.ll_status0 = Utils.findRequiredViewAsType(source, R.id.ll_status0, "field 'll_status0'", RelativeLayout.class);
        target.ll_status1 = Utils.findRequiredViewAsType(source, R.id.ll_status1, "field 'll_status1'", RelativeLayout.class);
        target.ll_status2 = Utils.findRequiredViewAsType(source, R.id.ll_status2, "field 'll_status2'", RelativeLayout.class);
        target.ll_status3 = Utils.findRequiredViewAsType(source, R.id.ll_status3, "field 'll_status3'", RelativeLayout.class);

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The lookup checks the view against the app's own SnapUpCountDownTimerView2 class, so the
        // layout must declare that exact widget (or a subclass) for this id.
        target.tv_ptime = Utils.findRequiredViewAsType(source, R.id.tv_ptime, "field 'tv_ptime'", SnapUpCountDownTimerView2.class);
        target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", RelativeLayout.class);
    }

    /**
     * Must be called at most once; it releases the activity's view references so the views can be
     * freed after the screen goes away.
     */
    @Override
    @CallSuper
    public void unbind() {
        TreasureActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are nulled, so the activity is no longer reachable
        // from this binding even if a later line fails.
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added to the constructor
        // but not here keeps its view alive after unbind.
        target.rl_back = null;
        target.topTitle = null;
        target.top_right = null;
        target.iv_image = null;
        target.iv_user = null;
        target.iv_pp1 = null;
        target.iv_pp2 = null;
        target.iv_pp3 = null;
        target.tv_title = null;
        target.tv_stime = null;
        target.tv_etime = null;
        target.tv_size = null;
        target.tv_treasure_btn = null;
        target.tv_share = null;
        target.tv_price = null;
        target.tv_treasure_btn_get = null;
        target.tv_btn_get_treasure = null;
        target.tv_user_name = null;
        target.iv_size_treasure_p = null;
        target.tv_size_treasure = null;
        target.ll_people_get = null;
        target.ll_status0 = null;
        target.ll_status1 = null;
        target.ll_status2 = null;
        target.ll_status3 = null;
        target.recycler = null;
        target.tv_ptime = null;
        target.ll_size = null;
    }
}
