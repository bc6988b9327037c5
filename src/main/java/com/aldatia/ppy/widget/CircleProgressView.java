package com.aldatia.ppy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a progress of 0 to 100, one step at a time over
 * a given time; each step is reported to the listener.
 */
public class CircleProgressView extends View {

    public interface OnAnimProgressListener {
        void valueUpdate(int progress);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private int end;
    private long step;
    private OnAnimProgressListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (current >= end) return;
            setCurrent(current + 1);
            if (listener != null) listener.valueUpdate(current);
            if (current < end) handler.postDelayed(this, step);
        }
    };

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(Color.parseColor("#66FFFFFF"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(width);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.parseColor("#FFC107"));
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    /** Runs from 0 to {@code end} in {@code duration} ms. */
    public void startAnimProgress(int end, int duration) {
        startAnimProgress(0, end, duration);
    }

    /** Runs from {@code start} to {@code end}, the whole ring taking {@code duration} ms. */
    public void startAnimProgress(int start, int end, int duration) {
        handler.removeCallbacks(tick);
        this.end = end;
        step = Math.max(1, duration / 100);
        setCurrent(start);
        handler.postDelayed(tick, step);
    }

    /** Stops the ring where it is. */
    public void onPause() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = track.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, track);
        canvas.drawArc(oval, -90, 360f * current / 100, false, arc);
    }
}
