// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yilan.sdk.common.BaseApp;

/** Stand-in for the Yilan video SDK (not served): the base of its fragments. */
public class BaseFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseApp.set(context);
    }
}
