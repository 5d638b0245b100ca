/*
 * Slides a row's content left to reveal the holder view, driven by events the list forwards to
 * onRequireTouchEvent. Moves follow the finger through scrollTo, clamped to the holder width.
 * Release starts a Scroller animation that computeScroll plays out, and the listener hears the
 * chosen status as soon as the finger lifts.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nd.moyubox.R;

/**
 * 可左滑的排行行：左边是行内容，右边是滑出后才看见的操作区（R.id.holder）。
 * 松手时滑过操作区一半就完全打开，否则关上。
 */
public class FlowerRankSlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	/**
	 * 滑动状态回调
	 */
	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	/**
	 * The horizontal move must be at least twice the vertical one: deltaX 10 with deltaY 4 slides
	 * (10 ≥ 8), while deltaX 6 with deltaY 4 is ignored.
	 */
	private static final int TAN = 2;

	private LinearLayout contentLayout;
	private View holderView;
	private Scroller scroller;
	private OnSlideListener slideListener;
	private int lastX = 0;
	private int lastY = 0;

	public FlowerRankSlideView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		scroller = new Scroller(context);
		View.inflate(context, R.layout.flower_rank_slideview, this);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
		holderView = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		contentLayout.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	/**
	 * Closes the row at once.
	 */
	public void close() {
		// Stops a running snap first so it cannot scroll the row open again after scrollTo(0, 0).
		scroller.forceFinished(true);
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			if (slideListener != null) {
				slideListener.onSlide(this, SLIDE_STATUS_OFF);
			}
		}
	}

	/**
	 * Called by the list for every event of a gesture that began on this row.
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int holderWidth = holderView.getWidth();
		int scrollX = getScrollX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (slideListener != null) {
				slideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			int deltaY = y - lastY;
			// Only a mostly horizontal move slides the row.
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				break;
			}
			// Only differences between events are used, so the origin of the forwarded coordinates
			// cancels out; a positive scrollX pushes the content left and shows the holder.
			int newScrollX = scrollX - deltaX;
			if (newScrollX < 0) {
				newScrollX = 0;
			} else if (newScrollX > holderWidth) {
				newScrollX = holderWidth;
			}
			scrollTo(newScrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps at half the holder: with a holder of 160, scrollX 90 opens to 160 and scrollX
			// 80 closes to 0.
			int target = scrollX - holderWidth * 0.5 > 0 ? holderWidth : 0;
			smoothScrollTo(target);
			if (slideListener != null) {
				slideListener.onSlide(this, target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			break;
		}
		lastX = x;
		lastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// The duration is 3 ms per pixel, so 70 pixels take 210 ms.
		scroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
