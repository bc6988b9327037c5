package com.aldatia.ppy.ui.fragment.mine;

import androidx.fragment.app.Fragment;

/**
 * The "mine" tab's page. The page itself is not part of the app yet (issue "Mine page"); the
 * profile and real-name screens already call its refresh hook.
 */
public class MineFragment extends Fragment {
    /** Set while the page is shown; screens that change the member's data call it to refresh the page. */
    public static Change change;

    public interface Change {
        void onFinshed();
    }
}
