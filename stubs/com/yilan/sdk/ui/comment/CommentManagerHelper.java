// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.comment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yilan.sdk.ui.comment.list.CommentFragment;

/** Stand-in for the Yilan video SDK (not served): back leaves the page unless a comment list is open. */
public class CommentManagerHelper {
    public static boolean canBack(FragmentManager fm) {
        if (fm == null) return true;
        for (Fragment f : fm.getFragments()) if (f instanceof CommentFragment && f.isVisible()) return false;
        return true;
    }
}
