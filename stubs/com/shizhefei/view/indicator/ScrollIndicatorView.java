// Stand-in for the ViewPagerIndicator library (com.shizhefei, not served by any registry), written from the app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Stand-in for the ViewPagerIndicator library (not served): a horizontally scrolling row of tabs; a tap selects one. */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout mTabs;
    private OnTransitionListener mTransitionListener;
    private OnItemSelectedListener mSelectListener;
    private int mCurrent;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTransitionListener = listener;
        restyle();
    }

    @Override
    public void setTabs(int count, TabMaker maker) {
        mTabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = maker.make(i, mTabs);
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (mSelectListener != null) mSelectListener.onItemSelected(position);
            });
            mTabs.addView(tab);
        }
        if (mCurrent >= count) mCurrent = 0;
        restyle();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mSelectListener = listener;
    }

    @Override
    public void setCurrentItem(int position) {
        mCurrent = position;
        restyle();
        View tab = mTabs.getChildAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    public int getCurrentItem() {
        return mCurrent;
    }

    /** The tab views, in order. */
    public View getTab(int position) {
        return mTabs.getChildAt(position);
    }

    private void restyle() {
        if (mTransitionListener == null) return;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // Each tab gets only 1 when selected or 0 otherwise, never a fraction between. The
            // library's indicators report partial values while pages scroll.
            mTransitionListener.onTransition(mTabs.getChildAt(i), i, i == mCurrent ? 1f : 0f);
        }
    }
}
