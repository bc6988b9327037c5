/*
 * Reads screen metrics and power and lock state from Android system services, and converts between
 * dp, sp and pixels. Each metric getter fetches fresh DisplayMetrics through getDisplayMetrics,
 * which falls back to a zero-filled object when the window service lookup throws
 * NullPointerException. The single-argument conversions use the app-wide TelmeVo.mContext. The
 * status bar height and one screen-on check go through reflection and return 0 or false on any
 * failure.
 */
package com.telmevo.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telmevo.TelmeVo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕相关辅助类
 */
public class FSScreen {
	private static final String TAG = "FSScreen";

	/**
	 * Fallback metrics with zero sizes and densities (densityDpi stays 120), so dip2px and sp2px
	 * through it return 0.
	 */
	static class NullDisplayMetrics extends DisplayMetrics {
		public NullDisplayMetrics() {
			this.widthPixels = 0;
			this.heightPixels = 0;
			this.density = 0.0F;
			this.densityDpi = 120;
			this.scaledDensity = 0.0F;
			this.xdpi = 0.0F;
			this.ydpi = 0.0F;
		}
	}

	private static DisplayMetrics getDisplayMetrics(Context paramContext) {
		try {
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			((WindowManager) paramContext.getSystemService("window"))
					.getDefaultDisplay().getMetrics(
							localDisplayMetrics);
			return localDisplayMetrics;
		} catch (NullPointerException localNullPointerException) {
			return new NullDisplayMetrics();
		}
	}

	public static float getScreenDpi(Context paramContext) {
		return getDisplayMetrics(paramContext).densityDpi;
	}

	public static float getScreenDensity(Context paramContext) {
		return getDisplayMetrics(paramContext).density;
	}
	
	public static float getScreenScaledDensity(Context paramContext) {
		return getDisplayMetrics(paramContext).scaledDensity;
	}

	public static int getScreenWidth(Context paramContext) {
		return getDisplayMetrics(paramContext).widthPixels;
	}

	public static int getScreenHeight(Context paramContext) {
		return getDisplayMetrics(paramContext).heightPixels;
	}

	public static int dip2px(int dipValue) {
		return dip2px(TelmeVo.mContext, dipValue);
	}
	
	public static int dip2px(Context paramContext, int dipValue) {
		// Adding 0.5 before truncation rounds the result: 11 dp at density 1.5 is 16.5, plus 0.5
		// gives 17, while 10 dp gives 15.0 + 0.5, which truncates to 15.
		return (int) (dipValue * getScreenDensity(paramContext) + 0.5F);
	}
	
	/**
	 * No 0.5 is added because this variant returns an untruncated float.
	 */
	public static float dip2px(Context paramContext, float dipValue) {
		return dipValue * getScreenDensity(paramContext);
	}

	public static int px2dip(float pxValue) {
		float scale = getScreenDensity(TelmeVo.mContext);
		// Uses the same rounding in reverse: 45 px at density 3.0 gives 15.0 + 0.5, which
		// truncates to 15.
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static int px2sp(float pxValue) {
		float scale = getScreenScaledDensity(TelmeVo.mContext);
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static int sp2px(Context paramContext, int spValue) {
		return (int) (spValue * getScreenScaledDensity(paramContext) + 0.5F);
	}
	
	public static boolean isScreenOn(PowerManager pm) {
		try {
			// isScreenOn is invoked on the given instance by reflection; any exception, including
			// a null pm, gives false.
			Method localMethod = PowerManager.class.getMethod("isScreenOn");
			return ((Boolean) localMethod.invoke(pm)).booleanValue();
		} catch (Exception localException) {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isScreenOn(Context paramContext) {
		try {
			PowerManager pm = (PowerManager) paramContext
					.getSystemService(Context.POWER_SERVICE);
			return pm.isScreenOn();
		} catch (Exception e) {
			
			return false;
		}
	}
	
	public static boolean isScreenLocked(Context paramContext) {
		return ((KeyguardManager) paramContext
				.getSystemService(Context.KEYGUARD_SERVICE))
				.inKeyguardRestrictedInputMode();
	}
	
	public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // The internal resource id is read by reflection and resolved against the context's
            // resources; any failure prints the trace and leaves 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = (Integer) field.get(obj);
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
	
	/**
	 * 根据宽度和比例设置View的高度
	 */
	public static void setHeightByWidth(View v, int width, float h_w){
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// The height is the width divided by the ratio, so width 300 with h_w 1.5 gives 200. The
		// view must already have layout params.
		lp.height = (int) (width/h_w);
		v.setLayoutParams(lp);
	}
}
