// Stand-in for the RangeSeekBar library (com.jaygoo.widget, not served by Maven Central): the listener.
package com.jaygoo.widget;

/** Told when a thumb of a {@link RangeSeekBar} moves, and when a drag starts and ends. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
