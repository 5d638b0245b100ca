/*
 * Draws a bar one page wide at the pager's current page plus the swipe offset, so the bar slides
 * with the pager. setViewPager makes the indicator the pager's page-change listener, and each
 * event is forwarded to any listener given through setOnPageChangeListener. With fades on,
 * fadeRunnable lowers the paint alpha in steps after the pager comes to rest, and a swipe brings
 * the bar back to full alpha.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页签下面的下划线：宽度为一页所占的份额，随翻页平滑移动。可用一张图代替纯色线条，
 * fades 为 true 时停止翻页片刻后线条淡出。
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

	private static final int FADE_DELAY = 300;
	private static final int FADE_FRAME = 30;
	/**
	 * 255 * 30 / 400 is 19 in integer math, so alpha falls from 255 to 0 in 14 frames of 30 ms,
	 * about 420 ms.
	 */
	private static final int FADE_STEP = 255 * FADE_FRAME / 400;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float positionOffset;
	private int scrollState;
	private boolean fades = true;
	private int linePadding = 0;
	private Bitmap lineBitmap;
	/** Width shared by the pages; 0 means the view width. */
	private int lineTotalWidth = 0;

	private final Runnable fadeRunnable = new Runnable() {
		@Override
		public void run() {
			// Stops a fade that was already queued when fades was switched off.
			if (!fades) {
				return;
			}
			int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_FRAME);
			}
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	public void setFades(boolean fades) {
		if (fades != this.fades) {
			this.fades = fades;
			removeCallbacks(fadeRunnable);
			paint.setAlpha(0xFF);
			if (fades) {
				postDelayed(fadeRunnable, FADE_DELAY);
			}
			invalidate();
		}
	}

	public void setSelectedColor(int color) {
		int alpha = paint.getAlpha();
		// setColor also replaces the alpha, so the current, possibly faded, alpha is put back.
		paint.setColor(color);
		paint.setAlpha(alpha);
		invalidate();
	}

	/**
	 * @param padding space left free at both ends of the line, in px
	 */
	public void setPadding(int padding) {
		linePadding = padding;
		invalidate();
	}

	/**
	 * Draws the bitmap, stretched, in place of the coloured line.
	 * 
	 * @param totalWidth width in px the pages share, for example the screen width
	 */
	public void setLineBitmap(Bitmap bitmap, int totalWidth) {
		lineBitmap = bitmap;
		lineTotalWidth = totalWidth;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Passing the same pager again returns early, so no second fade is posted.
		if (viewPager == view) {
			return;
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		invalidate();
		if (fades) {
			postDelayed(fadeRunnable, FADE_DELAY);
		}
	}

	@Override
	public void bindViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Calls the pager directly, so setViewPager or bindViewPager must have run first.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void refresh() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			// A nonzero pixel offset means the pages are moving, so the fade is cancelled and the
			// bar shown fully; once the pages rest and no finger drags, the fade is queued again.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, FADE_DELAY);
			}
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a scroll is running, onPageScrolled keeps moving the bar, so only a selection made
		// while idle makes it jump here.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Example: 4 pages over 400 px give a page width of 100; on page 1 at offset 0.5 with
		// padding 10, the bar runs from 160 to 240.
		float pageWidth = (float) (lineTotalWidth > 0 ? lineTotalWidth : getWidth()) / count;
		float left = pageWidth * (currentPage + positionOffset) + linePadding;
		RectF rect = new RectF(left, 0, left + pageWidth - 2 * linePadding, getHeight());
		if (lineBitmap != null) {
			// A null source rectangle stretches the whole bitmap into the bar.
			canvas.drawBitmap(lineBitmap, null, rect, paint);
		} else {
			canvas.drawRect(rect, paint);
		}
	}
}
