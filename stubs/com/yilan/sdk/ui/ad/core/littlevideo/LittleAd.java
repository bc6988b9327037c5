// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.ad.core.littlevideo;

import android.app.Activity;

import com.yilan.sdk.ui.ad.entity.AdEntity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Yilan video SDK (not served): the ad slots of the short-video list. The SDK's
 * ad service can't be had: every request answers no ad (an empty list, position -1) and nothing is
 * put in the list.
 */
public class LittleAd {
    private OnRequestListener mListener;

    public interface OnRequestListener {
        void onSuccess(List<AdEntity> ads, int position);

        List getRawList();
    }

    public void setListener(OnRequestListener listener) {
        mListener = listener;
    }

    public void request(Activity activity, String position, boolean reset) {
        if (mListener != null) mListener.onSuccess(Collections.<AdEntity>emptyList(), -1);
    }

    public void destroy() {
        mListener = null;
    }
}
