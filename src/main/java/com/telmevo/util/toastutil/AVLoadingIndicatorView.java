/*
 * Draws eight dots on a circle and brightens one at a time. show starts a self-reposting runnable
 * that moves the bright dot every 100 ms and redraws, until the view leaves its window.
 */
package com.telmevo.util.toastutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The loading spinner: a ring of dots, one brighter than the rest, going round while shown. Every
 * indicator name (LoadingUtils' styles) gets this one look.
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private int step;
    /**
     * Each run steps the bright dot round modulo 8 and posts itself again, so once started it runs
     * until its callbacks are removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS;
            invalidate();
            postDelayed(this, 100);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first keeps a repeated show from starting a second loop, which would double the
        // speed.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Dot radius is a tenth of the shorter side, and the ring is inset by it so the dots stay
        // in bounds; for 100 x 100, r = 10 and ring = 40.
        float r = Math.min(w, h) / 10f;
        int alpha = paint.getAlpha();
        float ring = Math.min(w, h) / 2f - r;
        for (int i = 0; i < DOTS; i++) {
            double a = 2 * Math.PI * i / DOTS;
            paint.setAlpha(i == step ? alpha : alpha / 3);
            canvas.drawCircle(w / 2 + (float) (ring * Math.cos(a)), h / 2 + (float) (ring * Math.sin(a)), r, paint);
        }
        // Restores the alpha changed per dot, so the alpha set by setIndicatorColor is kept for
        // the next frame.
        paint.setAlpha(alpha);
    }
}
