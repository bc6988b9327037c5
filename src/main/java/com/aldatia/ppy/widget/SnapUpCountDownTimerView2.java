package com.aldatia.ppy.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * The countdown of SnapUpCountDownTimerView for longer spans: whole days are shown in front,
 * e.g. "2天 03:04:05".
 */
public class SnapUpCountDownTimerView2 extends SnapUpCountDownTimerView {

    public SnapUpCountDownTimerView2(Context context) {
        super(context);
    }

    public SnapUpCountDownTimerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String format(long seconds) {
        long days = seconds / 86400;
        return (days > 0 ? days + "天 " : "") + super.format(seconds % 86400);
    }
}
