/*
 * Shows a short message in a dark rounded box inside a full-screen transparent window added to the
 * Activity's WindowManager, then removes it after a fixed time. showToast may be called from any
 * thread because it only posts SHOW_TOAST to a main-looper Handler; the handler adds the views,
 * starts a slide-in animation and starts a Timer. The Timer thread counts mDdelay down in 0.5
 * second ticks and, on reaching zero, posts DISMISS_TOAST, which fades the box and removes the
 * window once the fade ends. Each instance is shown once, since its views and Timer are created in
 * init.
 */
package com.telmevo.util.toastutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevo.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带蒙层toast
 */
public final class ToastUtils {
    private static final int SHOW_TOAST = 0x01;
    private static final int DISMISS_TOAST = 0x02;
    /**
     * Both constants equal 1, so passing either one selects showLong in init, while any other
     * value selects showShort.
     */
    public static final int TOAST_LONG = 1;
    public static final int TOAST_SHORT = 1;
    /**
     * Durations in seconds, counted down by CustomTimerTask in 0.5 steps.
     */
    private float showLong = 2.0f;
    private float showShort = 1.5f;

    private Context mContext;
    private String mText;
    private WindowManager mWindowManager;
    private TextView mTextView;
    private LinearLayout mLinear;
    private Timer mTimer;
    private float mDdelay;
    private Handler mHander;
    private LinearLayout mLinearWarp;
    private boolean isCancel;


    private class MaskView extends LinearLayout {

        public MaskView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The back key is always reported as unhandled while the toast is attached; it
            // dismisses the toast only when isCancel was set, which the public factories always
            // set to false.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (isCancel) {
                    dismissToast();
                }
                return false;
            }
            return super.dispatchKeyEvent(event);
        }
    }


    //android系统提供的Toast
    public static void showSysLToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showSysSToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        new ToastUtils(context, msg).showToast();
    }

    /**
     * The float picks the duration as described at TOAST_LONG; these toasts ignore the back key.
     */
    public static void showToast(Context context, String msg, float isLong) {
        new ToastUtils(context, msg, isLong, false).showToast();
    }

    private ToastUtils(final Context context, String msg) {
        init(context, msg, TOAST_SHORT, false);
    }

    /**
     * Builds every view and the Handler up front, so showToast only has to post a message.
     */
    private void init(final Context context, String msg, float isLong, boolean isCancel) {
        this.mText = msg;
        this.isCancel = isCancel;
        this.mDdelay = isLong == TOAST_LONG ? showLong : showShort;
        mContext = context;
        mTimer = new Timer();
        this.mHander = getHandler();
        this.mTextView = getTextView();
        mLinear = getLinearLayout();
        // Only an Activity context gives a WindowManager; with any other context the field stays
        // null.
        mWindowManager = getWindowManager();
        mLinearWarp = new LinearLayout(mContext);
        // A fully transparent, screen-sized wrapper that centres the box horizontally.
        mLinearWarp.setBackgroundColor(Color.parseColor("#00000000"));
        mLinearWarp.setGravity(Gravity.CENTER);
    }

    private ToastUtils(final Context context, String msg, float isLong, boolean outSidecancel) {
        init(context, msg, isLong, outSidecancel);
    }

    public void showToast() {
        this.mHander.sendEmptyMessage(SHOW_TOAST);
    }

    /**
     * Runs on the main thread through the handler: nests the label in the box, the box in the
     * wrapper, adds the wrapper window, then starts the animation and countdown.
     */
    private void realShowToast() {
        mLinear.addView(this.mTextView, getTextParams());
        mLinearWarp.addView(mLinear, getBackgroundParams());
        mWindowManager.addView(mLinearWarp, getWrapParams());
        startAnimation(mLinear);
        this.toastRun();
    }


    /**
     * Slides the box from half its height below its place up to 30 percent above it over 300 ms,
     * then back to rest over 150 ms; setFillAfter keeps each end position.
     */
    private void startAnimation(final View view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, -0.3f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.3f,
                        Animation.RELATIVE_TO_SELF, 0f);
                animation2.setDuration(150);
                animation2.setFillAfter(true);
                view.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    /**
     * Fades the box from 0.7 to 0.2 over 100 ms and removes the wrapper window only when the fade
     * ends, so the window stays attached during the fade.
     */
    private void stopAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(0.7f, 0.2f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mWindowManager.removeView(mLinearWarp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs on the Timer thread, so it only posts a message and never touches views itself.
     */
    private class CustomTimerTask extends TimerTask {
        @Override
        public void run() {
            // Each 0.5 subtraction is exact in float, so 2.0 and 1.5 reach exactly 0; with 1.5 the
            // ticks at 0, 500 and 1000 ms bring it to 0 and the tick at 1500 ms dismisses.
            if (mDdelay == 0) {
                this.cancel();
                mTimer.cancel();
                dismissToast();
            }
            mDdelay = mDdelay - 0.5f;
        }
    }

    /**
     * The first tick runs at once, then one every 500 ms until the task and Timer cancel
     * themselves.
     */
    private void toastRun() {
        mTimer.scheduleAtFixedRate(new CustomTimerTask(), 0, 500);
    }

    private void dismissToast() {
        this.mHander.sendEmptyMessage(DISMISS_TOAST);
    }

    private void realDismissToast() {
        stopAnimation(mLinear);
    }

    private LinearLayout.LayoutParams getTextParams() {
        LinearLayout.LayoutParams wp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return wp2;
    }

    private TextView getTextView() {
        mTextView = new TextView(mContext);
        mTextView.setText(mText);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setLayoutParams(getTextParams());
        mTextView.setAlpha(0.7f);
        return mTextView;
    }

    private LinearLayout getLinearLayout() {
        MaskView linear = new MaskView(mContext);
        linear.setAlpha(0.7f);
        setBackgroundStyle(linear);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        return linear;
    }

    private void setBackgroundStyle(View view) {
        int r = new ScreenUtils(mContext).getSizeByScale(10);
        int strokeWidth = 0;
        int strokeColorInt = Color.parseColor("#000000");// 边框颜色
        int fillColorInt = Color.parseColor("#000000");// 内部填充颜色
        int[] iArray = {0, 0, 0};
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, iArray);
        gd.setColor(fillColorInt);
        gd.setCornerRadius(r);
        gd.setStroke(strokeWidth, strokeColorInt);
        view.setBackgroundDrawable(gd);
        view.setAlpha(0.7f);
    }

    private WindowManager getWindowManager() {
        if (mContext instanceof Activity) {
            Activity a = (Activity) mContext;
            mWindowManager = a.getWindowManager();
        }
        return mWindowManager;
    }

    /**
     * Places the box at the bottom of the wrapper, raised by a scaled margin of 150.
     */
    private LinearLayout.LayoutParams getBackgroundParams() {
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wp.gravity = Gravity.BOTTOM;
        wp.bottomMargin = new ScreenUtils(mContext).getSizeByScale(150);
        float textWidthPx = 0;
        try {
            textWidthPx = mTextView.getPaint().measureText(mTextView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Label pixel width plus 45, at least 200 pixels: a 120 px label gives 165, raised to 200,
        // while a 300 px label gives 345.
        int width = (int) textWidthPx + 45;
        wp.width = width < 200 ? 200 : width;
        wp.height = new ScreenUtils(mContext).getSizeByScale(80);
        return wp;
    }

    /**
     * The wrapper window covers the whole screen as reported by ScreenUtils, with a translucent
     * pixel format.
     */
    private WindowManager.LayoutParams getWrapParams() {
        ScreenUtils mScreenUtil = new ScreenUtils(mContext);
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams(mScreenUtil.getScreenWidth(),
                mScreenUtil.getScreenHeight());
        wp.format = PixelFormat.RGBA_8888;
        wp.gravity = Gravity.CENTER;
        return wp;
    }

    private Handler getHandler() {
        // Bound to the main looper so view work happens on the UI thread, whatever thread calls
        // showToast and wherever the Timer callback runs.
        this.mHander = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_TOAST: {
                        realShowToast();
                    }
                    break;
                    case DISMISS_TOAST: {
                        realDismissToast();
                    }
                    break;
                }
            }
        };
        return mHander;
    }
}
