/*
 * Fills MoreAcitivity's four view fields from its layout and clears them again in unbind. The
 * lookups fail with the quoted field description if a view is missing or of another type. unbind
 * throws on a second call.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MoreAcitivity_ViewBinding implements Unbinder {
  private MoreAcitivity target;

  @UiThread
  public MoreAcitivity_ViewBinding(MoreAcitivity moreAcitivity) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(moreAcitivity, moreAcitivity.getWindow().getDecorView());
  }

  @UiThread
  public MoreAcitivity_ViewBinding(MoreAcitivity target, View source) {
    this.target = target;

    // Each lookup must succeed before the next, so one missing id stops binding of the later
    // fields.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAcitivity target = this.target;
    // The target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rl_back = null;
    target.topTitle = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}
