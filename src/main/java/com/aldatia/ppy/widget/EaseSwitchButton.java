package com.aldatia.ppy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aldatia.ppy.R;

/**
 * An on/off switch drawn as a track with a knob: on is the main colour with the knob at the right,
 * off is grey with the knob at the left. A tap does not flip it; the screen listening to its
 * clicks opens or closes it.
 */
public class EaseSwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        setSelected(true);
        invalidate();
    }

    public void closeSwitch() {
        open = false;
        setSelected(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(ContextCompat.getColor(getContext(), open ? R.color.main_color : R.color.text_gray));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        canvas.drawCircle(open ? w - r : r, r, r * 0.8f, paint);
    }
}
