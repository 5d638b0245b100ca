/*
 * A ViewPager that takes every touch gesture for itself and stops its parent from intercepting on
 * down and move events. A press released within 3 pixels of where it started becomes a single-tap
 * callback with the current page index; every other event goes to ViewPager's normal paging.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalPager extends ViewPager {

	/**
	 * downPoint is set only on ACTION_DOWN, while upPoint is overwritten by every event, so at
	 * ACTION_UP it holds the release position.
	 */
	PointF downPoint = new PointF();
	PointF upPoint = new PointF();

	public HorizontalPager(Context context) {
		super(context);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true takes every gesture away from the child pages, so all touches reach
		// onTouchEvent below.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		upPoint.x = event.getX();
		upPoint.y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true); // 禁止父控件拦截事件
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true); // 禁止父控件拦截事件
		}

		boolean res = true;
		// Tap test, e.g. down at (100,50) and up at (102,51) differ by 2 and 1, both under 3, so
		// it counts as a tap; that up event then never reaches super, so ViewPager does not handle
		// the release.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(downPoint.x - upPoint.x) < 3
				&& Math.abs(downPoint.y - upPoint.y) < 3) {
			performSingleTap();
		} else {
			res = super.onTouchEvent(event);
		}
		return res;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void performSingleTap() {
		if (singleTouchListener != null) {
			singleTouchListener.onSingleTouch(getCurrentItem());
		}
	}

	OnSingleTouchListener singleTouchListener;

	public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
		this.singleTouchListener = singleTouchListener;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch(int position);
	}

}
