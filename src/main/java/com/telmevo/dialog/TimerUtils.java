/*
 * Runs a callback on a java.util.Timer at a fixed interval until a time budget is used up, then
 * stops the timer and reports the stop. Start, tick and stop events are either called directly on
 * the timer thread or posted to a Handler on the main looper. runTimer stores the budget, interval
 * and callback in fields that the scheduled task reads and decrements on each tick, so each
 * instance handles one run at a time.
 */
package com.telmevo.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerUtils {
	private Timer mtimer;

	private long mRuntimer;// 运行的时间

	private long mPeriod;// 运行的间隔

	private ITimerCallBack mCallBack;// 运行开始回调

	private static final int TIMER_START = 0;// 开始线程

	private static final int TIMER_STOP = 1;// 结束线程

	private static final int TIMER_RUN = 2;// 运行线程

	private Handler mHandler;// 用作回调的handler

	public boolean isRunInMainThread;// 是否执行方法在主线程中

	public boolean isCallBackInMainThread;// 是否回调在主线程中
	
	public TimerUtils(Context context) {
		mtimer = new Timer();
		mHandler = getHandler();
	}
	
	public void cancel(){
		mtimer.cancel();
	}
	
	public void runTimer(long runTime, long period, ITimerCallBack callBack) {
		this.mRuntimer = runTime;
		this.mPeriod = period;
		this.mCallBack = callBack;

		// The period is multiplied by 1000 into milliseconds, so it is in seconds, and because
		// each tick subtracts it from the budget, runTime is in seconds too. With runTime 10 and
		// period 2, the ticks see 10, 8, 6, 4 and 2 and call onTimerRun five times; the sixth tick
		// sees 0 and stops.
		mtimer.scheduleAtFixedRate(new CustomTimerTask(), 0, period * 1000);

		if (null != mCallBack)
			mHandler.sendEmptyMessage(TIMER_START);
	}
	
	public void runTimer(long runTime, long period, long delay, ITimerCallBack callBack) {
		this.mRuntimer = runTime;
		this.mPeriod = period;
		this.mCallBack = callBack;

		mtimer.scheduleAtFixedRate(new CustomTimerTask(), delay, period * 1000);

		if (null != mCallBack)
			mHandler.sendEmptyMessage(TIMER_START);
	}

	private Handler getHandler() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMER_RUN:
					mCallBack.onTimerRun();
					break;
				case TIMER_STOP:
					mCallBack.onStop();
					break;
				case TIMER_START:
					mCallBack.onStart();
					break;
				default:
					break;
				}
			}
		};
		return handler;
	}

	/**
	 * 具体任务
	 */
	private class CustomTimerTask extends TimerTask {

		@Override
		public void run() {
			if (mRuntimer > 0) {
                // The isRunInMainThread flag governs only tick calls and isCallBackInMainThread
                // only the stop call, while onStart is always posted to the main thread.
                if (isRunInMainThread) {
					mHandler.sendEmptyMessage(TIMER_RUN);
				} else {
					mCallBack.onTimerRun();
				}
			} else {
				// Once the shared Timer is cancelled, here or through cancel(), any later runTimer
				// call on this instance throws IllegalStateException.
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

	/**
	 * 接口回调方法
	 * */
	public interface ITimerCallBack {
       
		public void onStart();// 开始

		public void onTimerRun();// 运行中

		public void onStop();// 停止


	}
}
