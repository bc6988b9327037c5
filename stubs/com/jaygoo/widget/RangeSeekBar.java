// Stand-in for the RangeSeekBar library (com.jaygoo.widget, not served by Maven Central): a seek bar
// over 0..100 with one thumb (after setValue(float)) or two (after setValue(float, float)), dragged
// by touch; only the members the app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal bar from 0 to 100 with a left thumb and, in range mode, a right thumb. */
public class RangeSeekBar extends View {
    /**
     * This stub fixes the bounds at 0 to 100. The library's bar lets the caller set its own
     * minimum and maximum.
     */
    private static final float MIN = 0, MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float left = MIN, right = MAX;
    private boolean range = true;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (radius * 3));
    }

    /** One thumb at {@code value}. */
    public void setValue(float value) {
        range = false;
        left = clamp(value);
        invalidate();
    }

    /** Two thumbs at {@code leftValue} and {@code rightValue}. */
    public void setValue(float leftValue, float rightValue) {
        range = true;
        left = clamp(leftValue);
        right = clamp(rightValue);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private static float clamp(float v) {
        return Math.max(MIN, Math.min(MAX, v));
    }

    private float valueAt(float x) {
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        if (track <= 0) return MIN;
        return clamp(MIN + (x - getPaddingLeft() - radius) / track * (MAX - MIN));
    }

    private float xOf(float value) {
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        return getPaddingLeft() + radius + (value - MIN) / (MAX - MIN) * track;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float v = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = !range || Math.abs(v - left) <= Math.abs(v - right);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                move(v);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(v);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(v);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float v) {
        if (draggingLeft) left = v;
        else right = v;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, range ? right : left, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(MIN), y, xOf(MAX), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x5F));
        canvas.drawLine(range ? xOf(left) : xOf(MIN), y, range ? xOf(right) : xOf(left), y, paint);
        canvas.drawCircle(xOf(left), y, radius, paint);
        if (range) canvas.drawCircle(xOf(right), y, radius, paint);
    }
}
