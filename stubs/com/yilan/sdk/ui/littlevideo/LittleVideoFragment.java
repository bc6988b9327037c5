// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.littlevideo;

import com.yilan.sdk.player.UserCallback;
import com.yilan.sdk.player.entity.PlayData;
import com.yilan.sdk.uibase.ui.BaseFragment;

/** Stand-in for the Yilan video SDK (not served): its short-video player page; only its player callback type is used. */
public class LittleVideoFragment extends BaseFragment {
    public class InnerUserCallback implements UserCallback {
        @Override
        public boolean event(int code, PlayData data, int position) {
            return false;
        }
    }
}
