/*
 * Connects each view field of PerfectInfoActivity to the view with the matching id in its layout,
 * and sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's decor view, and the two-argument one searches any given root. unbind may run only
 * once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PerfectInfoActivity target;

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes binding fail with
        // an exception that names the field.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.edit_nick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'edit_nick'", EditText.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        target.edit_sign = Utils.findRequiredViewAsType(source, R.id.edit_sign, "field 'edit_sign'", EditText.class);
        target.edit_brithday = Utils.findRequiredViewAsType(source, R.id.edit_brithday, "field 'edit_brithday'", TextView.class);
        target.choose_address = Utils.findRequiredViewAsType(source, R.id.choose_address, "field 'choose_address'", TextView.class);
        target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
        target.btn_complate = Utils.findRequiredViewAsType(source, R.id.btn_complate, "field 'btn_complate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInfoActivity target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.rl_back = null;
        target.top_title = null;
        target.iv_avatar = null;
        target.edit_nick = null;
        target.edit_code = null;
        target.edit_sign = null;
        target.edit_brithday = null;
        target.choose_address = null;
        target.rg_sex = null;
        target.btn_complate = null;
    }
}
