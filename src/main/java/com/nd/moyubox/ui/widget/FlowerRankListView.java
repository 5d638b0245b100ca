/*
 * Routes every touch of a gesture to the slide row that was under the finger at ACTION_DOWN, then
 * lets XListView handle the same event too, so rows can slide sideways while the list still
 * scrolls.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 鲜花排行列表：XListView 之上把触摸事件交给手指按下的那一行 FlowerRankSlideView，
 * 行内横向滑动即可露出行尾的按钮。
 */
public class FlowerRankListView extends XListView {

	private FlowerRankSlideView focusedItemView;

	public FlowerRankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The row under the finger keeps the gesture until the next down event.
			focusedItemView = null;
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				// getChildAt counts only attached rows, so position 12 with first visible position
				// 10 is child 2.
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof FlowerRankSlideView) {
					focusedItemView = (FlowerRankSlideView) child;
				}
			}
		}
		if (focusedItemView != null) {
			focusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
