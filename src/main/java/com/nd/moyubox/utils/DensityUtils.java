/*
 * Converts dp to pixels with the display density, and pixels to sp with the scaled (font) density.
 */
package com.nd.moyubox.utils;

import android.content.Context;

/**
 * dp/sp 与像素的换算，结果四舍五入
 */
public class DensityUtils {

	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 11 dp at density 1.5 is 16.5; adding 0.5 and truncating gives 17.
		return (int) (dp * density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / scaledDensity + 0.5f);
	}
}
