// Stand-in for XStateController (not served by any registry), written from this app's calls.
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Only used as a bound view type by the app; a plain FrameLayout. */
public class XStateController extends FrameLayout {

    public XStateController(Context context) {
        super(context);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
