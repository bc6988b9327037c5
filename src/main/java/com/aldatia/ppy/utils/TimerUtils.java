/*
 * Runs a countdown on a java.util.Timer and reports its start, each tick and its end to an
 * ITimerCallBack. runTimer stores the total, the interval and the callback in fields that
 * CustomTimerTask reads and decrements on the timer thread. It also posts onStart to a Handler on
 * the main looper. The two public flags are read on each tick and choose whether onTimerRun and
 * onStop go through that Handler or run on the timer thread.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */

public final class TimerUtils {

    private static final int TIMER_START = 0;
    private static final int TIMER_STOP = 1;
    private static final int TIMER_RUN = 2;

    private Timer mtimer;                //定时器
    private Handler mHandler = null;    // UI Handler
    public boolean isRunInMainThread;    //是否在主线程中运行
    public boolean isCallBackInMainThread;    //是否在主线程回调

    /**
     * Remaining time in the same unit as the interval, lowered by mPeriod after each tick; the
     * first tick that sees zero or less ends the countdown.
     */
    private long mRuntimer;            //定时总时间
    private long mPeriod;                //定时执行间隔时间
    private ITimerCallBack mCallBack;    //定时过程回调

    public TimerUtils(Context context) {
        mtimer = new Timer();
        mHandler = getHandler();
    }

    public void cancel() {
        mtimer.cancel();
    }

    /**
     * @param runTime  定时总时间
     * @param intervel 定时执行间隔时间
     * @param callBack 定时过程回调
     */
    public void runTimer(long runTime, long intervel, ITimerCallBack callBack) {
        this.mRuntimer = runTime;
        this.mPeriod = intervel;
        this.mCallBack = callBack;

        // The interval is multiplied by 1000, so it is taken in seconds, and the first tick runs
        // at once. For runTime 10 and interval 2, the ticks at 0 to 8 seconds call onTimerRun five
        // times, and the tick at 10 seconds finds 0 and stops.
        mtimer.scheduleAtFixedRate(new CustomTimerTask(), 0, intervel * 1000);
        if (mCallBack != null) {
            mHandler.sendEmptyMessage(TIMER_START);
        }
    }

    /**
     * @param runTime  定时总时间
     * @param intervel 定时执行间隔时间
     * @param delay    延后时间
     * @param callBack 定时过程回调
     */
    public void runTimer(long runTime, long intervel, long delay, ITimerCallBack callBack) {
        this.mRuntimer = runTime;
        this.mPeriod = intervel;
        this.mCallBack = callBack;

        // Unlike the interval, delay is passed without scaling, so it is in milliseconds.
        mtimer.scheduleAtFixedRate(new CustomTimerTask(), delay, intervel * 1000);
        if (mCallBack != null) {
            mHandler.sendEmptyMessage(TIMER_START);
        }
    }

    private Handler getHandler() {
        return new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TIMER_START:
                        mCallBack.onStart();
                        break;

                    case TIMER_STOP:
                        mCallBack.onStop();
                        break;

                    case TIMER_RUN:
                        mCallBack.onTimerRun();
                        break;
                }
            }
        };
    }

    // 定时类
    private class CustomTimerTask extends TimerTask {

        @Override
        public void run() {
            if (mRuntimer > 0) {
                if (isRunInMainThread) {
                    mHandler.sendEmptyMessage(TIMER_RUN);
                } else {
                    mCallBack.onTimerRun();
                }
            } else {
                // A cancelled java.util.Timer cannot be scheduled again, so a later runTimer on
                // this object throws IllegalStateException.
                mtimer.cancel();
                if (isCallBackInMainThread) {
                    mHandler.sendEmptyMessage(TIMER_STOP);
                } else {
                    mCallBack.onStop();
                }
            }
            mRuntimer -= mPeriod;
        }
    }

    // 定时回调接口
    public interface ITimerCallBack {
        void onStart();

        void onTimerRun();

        void onStop();
    }

}
