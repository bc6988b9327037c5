/*
 * Draws a horizontal progress track with six round markers labelled 0 to 100 in steps of 20, using
 * `size` as the percentage reached. Each frame draws the whole track, markers and labels with the
 * orange gradient paint, then draws over the part not yet reached in grey. The two paints are
 * built once, on the first global layout, because the gradient spans the measured width. `setSize`
 * stores a new value and triggers a redraw, and values outside 0..100 turn the whole track grey.
 */
package com.aldatia.ppy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ActiveView extends View {

    /**
     * Percentage shown by the track, 50 until `setSize` is called; no range check is made on it.
     */
    private int size = 50;
    private Paint paint1;
    private Paint paint2;
    private Context context;

    public ActiveView(Context context) {
        super(context);
        this.context = context;
        // Paint creation waits for the first layout so `getWidth()` is known for the gradient; the
        // listener removes itself so `initPaint` runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                intView();
            }
        });
    }

    public ActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                intView();
            }
        });
    }

    public ActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                intView();
            }
        });
    }

    private void intView() {
        initPaint();
    }

    private void initPaint() {
        // Gradient from x 0 to the width at first layout, clamped to the end colours beyond it; a
        // later width change keeps this old span.
        Shader mShader = new LinearGradient(0, 0, getWidth(), 200,
                Color.parseColor("#ff9933"), Color.parseColor("#ff3300"),
                Shader.TileMode.CLAMP);
        paint1 = new Paint();
        paint1.setStrokeJoin(Paint.Join.ROUND);
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setStrokeWidth(10f);
        paint1.setShader(mShader);
        paint1.setAntiAlias(true);
        paint1.setTextSize(30);

        paint2 = new Paint();
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeWidth(10f);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor("#cccccc"));
        paint2.setTextSize(30);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Spacing between the six markers: a width of 540 gives 500 / 5 = 100, so marker centres
        // sit at x 20, 120, 220, 320, 420 and 520.
        int every = (getWidth() - 40) / 5;
        canvas.drawLine(20, 20, getWidth() - 40, 20, paint1);

        canvas.drawCircle(20, 20, 20, paint1);
        canvas.drawCircle(20 + every, 20, 20, paint1);
        canvas.drawCircle(20 + every * 2, 20, 20, paint1);
        canvas.drawCircle(20 + every * 3, 20, 20, paint1);
        canvas.drawCircle(20 + every * 4, 20, 20, paint1);
        canvas.drawCircle(20 + every * 5, 20, 20, paint1);

        // Labels sit on baseline y 90, each 2 px right of its marker's spacing step; "100" is
        // moved 10 px left to fit three digits.
        canvas.drawText("0", 10, 90, paint1);
        canvas.drawText("20", every + 2, 90, paint1);
        canvas.drawText("40", every * 2 + 2, 90, paint1);
        canvas.drawText("60", every * 3 + 2, 90, paint1);
        canvas.drawText("80", every * 4 + 2, 90, paint1);
        canvas.drawText("100", every * 5 - 10, 90, paint1);

        // Out-of-range values repaint every element grey, so no part of the track shows as
        // reached.
        if (size > 100 || size < 0) {
            canvas.drawLine(20, 20, getWidth() - 40, 20, paint2);
            canvas.drawCircle(20, 20, 20, paint2);
            canvas.drawCircle(20 + every, 20, 20, paint2);
            canvas.drawCircle(20 + every * 2, 20, 20, paint2);
            canvas.drawCircle(20 + every * 3, 20, 20, paint2);
            canvas.drawCircle(20 + every * 4, 20, 20, paint2);
            canvas.drawCircle(20 + every * 5, 20, 20, paint2);

            canvas.drawText("0", 10, 90, paint2);
            canvas.drawText("20", every + 2, 90, paint2);
            canvas.drawText("40", every * 2 + 2, 90, paint2);
            canvas.drawText("60", every * 3 + 2, 90, paint2);
            canvas.drawText("80", every * 4 + 2, 90, paint2);
            canvas.drawText("100", every * 5 - 10, 90, paint2);
        } else {

            float paintSize = 0;
            // At 100 the grey line starts at the track's end, so it has zero length and the whole
            // line stays orange.
            if (size == 100) {
                paintSize = getWidth() - 40;
            } else {
                // Integer arithmetic: a width of 540 and size 50 give 500*50/100 + 20 = 270, so
                // grey covers x 270..500.
                paintSize = (getWidth() - 40) * size / 100 + 20;
            }
            // Grey covers the part of the track from the reached point to the end.
            canvas.drawLine(paintSize, 20, getWidth() - 40, 20, paint2);

            // A marker stays orange only once `size` reaches its value: size 50 leaves 0, 20 and
            // 40 orange and greys 60, 80 and 100, while size 0 greys all six.
            if (size == 0) {
                canvas.drawCircle(20, 20, 20, paint2);
                canvas.drawText("0", 10, 90, paint2);
            }
            if (size < 20) {
                canvas.drawCircle(20 + every, 20, 20, paint2);
                canvas.drawText("20", every + 2, 90, paint2);
            }
            if (size < 40) {
                canvas.drawCircle(20 + every * 2, 20, 20, paint2);
                canvas.drawText("40", every * 2 + 2, 90, paint2);
            }
            if (size < 60) {
                canvas.drawCircle(20 + every * 3, 20, 20, paint2);
                canvas.drawText("60", every * 3 + 2, 90, paint2);
            }
            if (size < 80) {
                canvas.drawCircle(20 + every * 4, 20, 20, paint2);
                canvas.drawText("80", every * 4 + 2, 90, paint2);
            }
            if (size < 100) {
                canvas.drawCircle(20 + every * 5, 20, 20, paint2);
                canvas.drawText("100", every * 5 - 10, 90, paint2);
            }
        }

    }

    /**
     * No clamping here, so out-of-range values take the all-grey branch; `invalidate` schedules
     * `onDraw` with the new value.
     */
    public void setSize(int size) {
        this.size = size;
        invalidate();
    }
}
