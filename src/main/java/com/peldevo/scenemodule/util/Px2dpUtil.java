/*
 * Reads the default display's metrics through WindowManager and returns density, scaled density,
 * pixel height or pixel width. If anything throws, such as a null Context, it returns a fixed
 * fallback of 2.0, 2.0, 1280 or 720. getScreenWidthDp combines the width and density getters.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Px2dpUtil {
	
	/**
	 * 获取屏幕密度
	 * @param context
	 * @return
	 */
	public static float getDeviceDensity(Context context) {
		// Returned unchanged if the service lookup or the metrics call throws, because the catch
		// block is empty.
		float density = 2.0f;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			density = dm.density;	
		} catch (Exception e) {

		}
		return density;
	}
	
	/**
	 * 获取屏幕缩放密度
	 * @param context
	 * @return
	 */
	public static float getScaledDensity(Context context) {
		float scaledDensity = 2.0f;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			scaledDensity = dm.scaledDensity;	
		} catch (Exception e) {

		}
		return scaledDensity;
	}
	
	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getDeviceHeight(Context context) {
		int height = 1280;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			height = dm.heightPixels;
		} catch (Exception e) {

		}
		return height;
	}
	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getDeviceWidth(Context context) {
		int width = 720;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
		} catch (Exception e) {

		}
		return width;
	}
	/**
	 * 获取手机dp宽度
	 * @param context
	 * @return
	 */
	public static float getScreenWidthDp(Context context) {
		float width = 360f;
		try {
			int widthPixels = getDeviceWidth(context);
			float density = getDeviceDensity(context);
			// Float division by zero would give Infinity rather than throw, so a non-positive
			// density is replaced by 1.0 first.
			if (density<=0) {
				density = 1.0f;
			}
			// Example: 1080 px at density 3.0 gives 1080 / 3.0 + 0.5 = 360.5. The value stays a
			// float, and the fallbacks 720 and 2.0 also give 360.5.
			width = (widthPixels / density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return width;
	}
}
