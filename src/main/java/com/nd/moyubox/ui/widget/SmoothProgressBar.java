/*
 * Indeterminate horizontal bar whose drawable paints SECTIONS line segments, each a quarter of the
 * width minus a gap, and shifts them right by offset. The drawable is Animatable and set as the
 * indeterminate drawable, so ProgressBar can start and stop it. While it runs, run reschedules
 * itself every FRAME_DELAY ms, advancing offset and redrawing. The two setters change the gap and
 * the speed on the live drawable.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 不定进度的横条：几段色块从左向右匀速流动，段与段之间留出分隔。
 */
public class SmoothProgressBar extends ProgressBar {

	private SmoothProgressDrawable drawable;

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		drawable = new SmoothProgressDrawable(getResources().getDisplayMetrics().density);
		setIndeterminate(true);
		setIndeterminateDrawable(drawable);
	}

	/**
	 * @param length gap between two sections, in dp
	 */
	public void setSmoothProgressDrawableSeparatorLength(int length) {
		// Converted to px here, because draw subtracts it directly from a section width in px.
		drawable.separatorLength = length * getResources().getDisplayMetrics().density;
		drawable.invalidateSelf();
	}

	/**
	 * @param speed 1 moves the sections one section width per second
	 */
	public void setSmoothProgressDrawableSpeed(float speed) {
		drawable.speed = speed;
	}

	private static class SmoothProgressDrawable extends Drawable implements Animatable, Runnable {
		private static final int SECTIONS = 4;
		private static final long FRAME_DELAY = 16;

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float separatorLength;
		float speed = 1f;
		/** Position of the sections as a fraction of a section width, 0 to 1. */
		private float offset = 0f;
		private boolean running = false;

		SmoothProgressDrawable(float density) {
			paint.setColor(0xFF33B5E5);
			paint.setStrokeWidth(4 * density);
			separatorLength = 4 * density;
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// Example: a width of 400 gives sections of 100 px; with offset 0.5 and a 4 px gap, i
			// = 0 spans 50 to 146, and i = -1 starts at -50, is clamped to 0 and ends at 46.
			float sectionWidth = (float) bounds.width() / SECTIONS;
			float y = bounds.centerY();
			// Starting at -1 draws the section entering from the left edge, so no blank appears
			// there as offset grows toward 1.
			for (int i = -1; i < SECTIONS; i++) {
				float left = bounds.left + (i + offset) * sectionWidth;
				float right = left + sectionWidth - separatorLength;
				left = Math.max(left, bounds.left);
				right = Math.min(right, bounds.right);
				if (right > left) {
					canvas.drawLine(left, y, right, y, paint);
				}
			}
		}

		@Override
		public void run() {
			// At speed 1, offset grows by 0.016 per frame, which is one section per 1000 ms;
			// subtracting 1 instead of resetting to 0 keeps the leftover, so the motion stays
			// even.
			offset += speed * FRAME_DELAY / 1000f;
			if (offset >= 1f) {
				offset -= 1f;
			}
			invalidateSelf();
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
		}

		@Override
		public void start() {
			if (!running) {
				running = true;
				scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
			}
		}

		@Override
		public void stop() {
			running = false;
			unscheduleSelf(this);
		}

		@Override
		public boolean isRunning() {
			return running;
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
