package com.telmevo.util;

import android.util.Log;

/**
 * Every method logs only while isShowLog is true and otherwise returns -1 without logging; the
 * flag is public and can change at runtime.
 */
public final class LogUtils {

	/**
	 * show log
	 */
	public static boolean isShowLog = true;
	

	/**
	 * Send a {@link Log#INFO} log message.
	 *
	 * @param msg
	 *            The message you would like logged.
	 */
	public static int i(String tag ,String msg){
		if(isShowLog){
		 // Returns android.util.Log's result when logging is on.
		 return Log.i(tag, msg);
		}else{
			return -1;
		}
	}

	/**
	 * Send a {@link Log#ERROR} log message.
	 *
	 * @param msg
	 *            The message you would like logged.
	 */
	public static int e(String tag, String msg) {
		if (isShowLog) {
			return Log.e(tag, msg);
		} else {
			return -1;
		}
	}

	/**
	 * Send a {@link Log#VERBOSE} log message.
	 *
	 * @param msg
	 *            The message you would like logged.
	 */
	public static int v(String tag, String msg) {
		if (isShowLog) {
			return Log.v(tag, msg);
		} else {
			return -1;
		}
	}

	/**
	 * Send a {@link Log#WARN} log message.
	 *
	 * @param msg
	 *            The message you would like logged.
	 */
	public static int w(String tag, String msg) {
		if (isShowLog) {
			return Log.w(tag, msg);
		} else {
			return -1;
		}
	}

	/**
	 * Send a {@link Log#DEBUG} log message.
	 *
	 * @param msg
	 *            The message you would like logged.
	 */
	public static int d(String tag, String msg) {
		if (isShowLog) {
			return Log.d(tag, msg);
		} else {
			return -1;
		}
	}

}
