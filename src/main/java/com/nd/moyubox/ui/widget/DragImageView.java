/*
 * A button the finger can drag around its parent. Movement beyond the touch slop from the down
 * point, in raw screen coordinates, turns the gesture into a drag. Each move is applied as the
 * delta from the last event, clamped to the parent and stored in the margin layout params. Only a
 * lift without a drag performs a click.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：手指拖着它在父布局里移动（不会移出父布局），没拖动的轻点仍是一次点击。
 */
public class DragImageView extends ImageView {

	private int touchSlop;
	private float downRawX;
	private float downRawY;
	private float lastRawX;
	private float lastRawY;
	private boolean dragging;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are used because the view itself moves, which would shift the local
			// ones.
			downRawX = lastRawX = event.getRawX();
			downRawY = lastRawY = event.getRawY();
			dragging = false;
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
					|| Math.abs(event.getRawY() - downRawY) > touchSlop)) {
				dragging = true;
				setPressed(false);
			}
			if (dragging) {
				moveBy((int) (event.getRawX() - lastRawX), (int) (event.getRawY() - lastRawY));
			}
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			if (!dragging) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		}
		// Returns true even with no click listener, so the whole gesture stays with this view.
		return true;
	}

	/**
	 * Moves the view inside its parent and keeps the place in the margins, so the next layout
	 * pass leaves it there.
	 */
	private void moveBy(int dx, int dy) {
		View parent = (View) getParent();
		// Example: with a parent 500 wide and a view 100 wide, left 380 plus dx 50 is clamped to
		// 400.
		int left = Math.max(0, Math.min(parent.getWidth() - getWidth(), getLeft() + dx));
		int top = Math.max(0, Math.min(parent.getHeight() - getHeight(), getTop() + dy));
		layout(left, top, left + getWidth(), top + getHeight());
		if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.leftMargin = left;
			params.topMargin = top;
			// Only the left and top margins place the view.
			params.rightMargin = 0;
			params.bottomMargin = 0;
		}
	}
}
