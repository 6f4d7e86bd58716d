/*
 * Screen-size helpers: dip2px turns dp into pixels using the display density, and getScreenWidth
 * reads the current width of the default display.
 */
package com.zenmelia.eorder.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
