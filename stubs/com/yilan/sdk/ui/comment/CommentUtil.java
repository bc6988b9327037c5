// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.comment;

import android.view.View;

/** Stand-in for the Yilan video SDK (not served): shows a comment view only when comments are on; the SDK's comment service can't be had, so they are off and the view is hidden. */
public class CommentUtil {
    public static void check(View view, int type) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
