/*
 * Draws one short line per ViewPager page, centred, with the current page in the selected colour.
 * It takes over the pager's page-change listener and forwards each callback to the listener given
 * through setOnPageChangeListener, tracking currentPage from onPageSelected.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排短横线表示页数，当前页的横线高亮；绑定 ViewPager 后跟随翻页。
 * 绑定后 ViewPager 的翻页监听由本控件占用，其他监听请用 setOnPageChangeListener 交给本控件转发。
 */
public class LinePageIndicator extends View implements PageIndicator {

	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private final float lineWidth;
	private final float gapWidth;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Lines are 12 dp long with 4 dp gaps and are 2 dp thick.
		lineWidth = 12 * density;
		gapWidth = 4 * density;
		unselectedPaint.setStrokeWidth(2 * density);
		unselectedPaint.setColor(0xFFBBBBBB);
		selectedPaint.setStrokeWidth(2 * density);
		selectedPaint.setColor(0xFF33B5E5);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		viewPager = view;
		// Replaces any listener already set on the pager; setting the same pager again is skipped.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void bindViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs a pager to be set first, because viewPager is dereferenced here.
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
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// currentPage changes only when a page is selected, not during onPageScrolled, so the
		// highlight jumps rather than slides.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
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
		// The row is centred: at density 2 with 3 pages the lines are 24 px and the gaps 8 px, a
		// total of 88, so in a 200 px view the lines start at 56, 88 and 120.
		float total = count * lineWidth + (count - 1) * gapWidth;
		float left = (getWidth() - total) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float start = left + i * (lineWidth + gapWidth);
			canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Height is the stroke width plus the vertical padding unless the spec demands otherwise;
		// width takes the default size.
		int height = resolveSize((int) (selectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom()),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
