// Stand-in for the ViewPagerIndicator library (com.shizhefei, not served by any registry), written from the app's calls.
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/** Stand-in for the ViewPagerIndicator library (not served): colours and sizes (sp) a text tab between its selected and normal looks. */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int mSelectColor, mNormalColor;
    private float mSelectSize, mNormalSize;

    public OnTransitionTextListener setColor(int selectColor, int normalColor) {
        mSelectColor = selectColor;
        mNormalColor = normalColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float normalSize) {
        mSelectSize = selectSize;
        mNormalSize = normalSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, float selectPercent) {
        if (!(tab instanceof TextView)) return;
        TextView tv = (TextView) tab;
        tv.setTextColor(selectPercent >= 0.5f ? mSelectColor : mNormalColor);
        if (mSelectSize > 0 && mNormalSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize + (mSelectSize - mNormalSize) * selectPercent);
        }
    }
}
