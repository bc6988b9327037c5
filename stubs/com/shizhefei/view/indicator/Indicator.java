// Stand-in for the ViewPagerIndicator library (com.shizhefei, not served by any registry), written from the app's calls.
package com.shizhefei.view.indicator;

import android.view.View;

/** Stand-in for the ViewPagerIndicator library (not served): a row of tabs with one selected. */
public interface Indicator {
    /** Restyles the tabs as the selection moves. */
    interface OnTransitionListener {
        void onTransition(View tab, int position, float selectPercent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    void setOnTransitionListener(OnTransitionListener listener);

    void setTabs(int count, TabMaker maker);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int position);

    int getCurrentItem();

    interface TabMaker {
        View make(int position, android.view.ViewGroup container);
    }
}
