package com.nd.moyubox.utils;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 分屏打开页面：打开前截取当前屏幕，新页面先盖上截图的上下两半，再把两半分别向上、向下滑出。
 * <p>
 * Flow: startActivity (old screen) → prepareAnimation before setContentView and startAnimation
 * after it (new screen, when its intent has "hasAnimation") → SlideOutRunnable → SlideListener →
 * onSlideFinished.
 */
public class IntentUtil {

	/**
	 * Static so the screenshot and the halves taken on the old screen reach the new activity. Only
	 * one split opening can run at a time.
	 */
	static View topView;
	static View bottomView;
	static AnimatorSet animatorSet;

	/**
	 * Screenshot of the screen that opened the page; dropped when the slide ends.
	 */
	private static Bitmap screenshot;

	public static void startActivity(Activity activity, Intent intent) {
		View root = activity.getWindow().getDecorView();
		// A screen that is not laid out yet has nothing to split; the page then opens plainly.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			// ARGB_8888 uses 4 bytes per pixel: 1080x1920 holds about 8 MB until onSlideFinished
			// drops it.
			screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screenshot));
			intent.putExtra("hasAnimation", true);
		}
		activity.startActivity(intent);
		// (0, 0) turns off the system transition, so only the sliding halves show the change.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Cuts the screenshot into the two halves that will cover the new page.
	 */
	public static void prepareAnimation(Activity activity) {
		// No screenshot means the old screen was not laid out. The halves then stay null and
		// startAnimation returns too.
		if (screenshot == null) {
			return;
		}
		// An odd height gives the extra row to the bottom half: 1921 splits into 960 and 961.
		int half = screenshot.getHeight() / 2;
		topView = createHalf(activity, Bitmap.createBitmap(screenshot, 0, 0, screenshot.getWidth(), half));
		bottomView = createHalf(activity, Bitmap.createBitmap(screenshot, 0, half, screenshot.getWidth(),
				screenshot.getHeight() - half));
	}

	/**
	 * Lays the halves over the page (its content must be set) and slides them out once laid out.
	 */
	public static void startAnimation(Activity activity, int duration) {
		if (topView == null || bottomView == null) {
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(topView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		decor.addView(bottomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Posted so the slide starts after the halves are laid out and have a height.
		topView.post(new SlideOutRunnable(new DecelerateInterpolator(), duration, activity));
	}

	/**
	 * Removes the halves and drops the screenshot.
	 */
	public static void onSlideFinished(Activity activity) {
		removeFromParent(topView);
		removeFromParent(bottomView);
		topView = null;
		bottomView = null;
		animatorSet = null;
		// Releasing the references lets the bitmaps be freed; the next startActivity takes a fresh
		// screenshot.
		screenshot = null;
	}

	private static View createHalf(Activity activity, Bitmap half) {
		ImageView view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(half);
		return view;
	}

	private static void removeFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
