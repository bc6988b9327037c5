package com.aldatia.ppy.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown shown as HH:mm:ss. setTime(seconds) sets the time left, start() counts it down one
 * second at a time, and the TimeListener is told when it reaches zero.
 */
public class SnapUpCountDownTimerView extends LinearLayout {

    public interface TimeListener {
        void timeEnd();
    }

    private final TextView tv_time;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private TimeListener timeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            show();
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            } else if (timeListener != null) {
                timeListener.timeEnd();
            }
        }
    };

    public SnapUpCountDownTimerView(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_time = new TextView(context);
        addView(tv_time);
    }

    /**
     * Stops a running countdown and sets the seconds left; false (and nothing shown) when there
     * are none.
     */
    public boolean setTime(long seconds) {
        handler.removeCallbacks(tick);
        if (seconds <= 0) {
            this.seconds = 0;
            tv_time.setText("");
            return false;
        }
        this.seconds = seconds;
        show();
        return true;
    }

    public void start() {
        handler.removeCallbacks(tick);
        if (seconds > 0) handler.postDelayed(tick, 1000);
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /** The text shown for the seconds left. */
    protected String format(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void show() {
        tv_time.setText(format(seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
