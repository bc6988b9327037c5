/*
 * Fragment that inflates a fixed layout, loads nothing in initData, and has no presenter because
 * newP returns null.
 */
package com.aldatia.ppy.ui.fragment.main;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.R;

public class EmptyFragment extends XFragment {
    @Override
    public int getLayoutId() {
        return R.layout.layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

}
