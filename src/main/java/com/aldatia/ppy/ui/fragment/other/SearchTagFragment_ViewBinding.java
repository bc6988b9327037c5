/*
 * Attaches the fragment's flow field to the R.id.flow view under a given root, and unbind detaches
 * it again so the fragment stops holding the view.
 */
package com.aldatia.ppy.ui.fragment.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

public class SearchTagFragment_ViewBinding implements Unbinder {
  private SearchTagFragment target;

  @UiThread
  public SearchTagFragment_ViewBinding(SearchTagFragment target, View source) {
    this.target = target;

    // Throws when the root has no R.id.flow view of type FlowLayout, and names the field in the
    // message.
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flow = null;
  }
}
