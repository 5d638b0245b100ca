package com.nd.moyubox.utils.cropper.util;

import android.graphics.Rect;

/**
 * Geometry of the crop window. An aspect ratio is width divided by height, so 2 means twice as
 * wide as high.
 */
public class CropMath {

	/**
	 * @return the left edge that gives the window the ratio, keeping the other three edges
	 */
	public static float calculateLeft(float top, float right, float bottom, float targetAspectRatio) {
		// Width is height times the ratio: top 0, bottom 100, right 300 and ratio 2 give left 100,
		// a width of 200.
		return right - targetAspectRatio * (bottom - top);
	}

	public static float calculateTop(float left, float right, float bottom, float targetAspectRatio) {
		// Height is width over the ratio: left 0, right 200, bottom 100 and ratio 2 give top 0.
		return bottom - (right - left) / targetAspectRatio;
	}

	public static float calculateRight(float left, float top, float bottom, float targetAspectRatio) {
		return left + targetAspectRatio * (bottom - top);
	}

	public static float calculateBottom(float left, float top, float right, float targetAspectRatio) {
		return top + (right - left) / targetAspectRatio;
	}

	/**
	 * Where a bitmap shows when scaled to fit the view and centred, as ImageView's FIT_CENTER
	 * draws it.
	 */
	public static Rect getBitmapRect(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
		// The smaller scale makes both sides fit. A 400x200 bitmap in a 300x300 view scales by
		// 0.75 to 300x150, at left 0 and top 75.
		float scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
		int width = Math.round(bitmapWidth * scale);
		int height = Math.round(bitmapHeight * scale);
		// Integer halving puts an odd spare pixel at the right or the bottom.
		int left = (viewWidth - width) / 2;
		int top = (viewHeight - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}
}
