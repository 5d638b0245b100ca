/*
 * Overlays child 1 on child 0 and moves it right by contentOffset, which is clamped to the menu's
 * measured width. Drags are taken from the children once they pass the touch slop mostly
 * horizontally, then followed one to one in onTouchEvent. On release a Scroller animates to open
 * or closed, and computeScroll feeds each step back through setContentOffset, whose requestLayout
 * lays the content out again.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左侧菜单滑出布局：第一个子视图是压在下面的左菜单，第二个是盖在上面的内容。
 * 内容向右拖开露出菜单，松手时停在全开或全关；reset 把内容收回，盖住菜单。
 */
public class LeftSliderLayout extends ViewGroup {

	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	/** How far the content is moved to the right, 0 (closed) to the menu width (open). */
	private int contentOffset = 0;

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private View getMenuView() {
		return getChildAt(0);
	}

	private View getContentView() {
		return getChildAt(1);
	}

	private int getMenuWidth() {
		return getMenuView() == null ? 0 : getMenuView().getMeasuredWidth();
	}

	/**
	 * Closes the menu at once, showing the whole content.
	 */
	public void reset() {
		scroller.forceFinished(true);
		setContentOffset(0);
	}

	private void setContentOffset(int offset) {
		// Every offset, whether dragged or animated, is clamped here to the range 0 to menu width.
		contentOffset = Math.max(0, Math.min(getMenuWidth(), offset));
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Takes the full size offered and passes the same specs on to both children.
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getMenuView();
		if (menu != null) {
			menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
		}
		View content = getContentView();
		if (content != null) {
			content.layout(contentOffset, 0, contentOffset + content.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Only a mostly horizontal drag starting on the content moves it.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && downX >= contentOffset) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		// Once dragging is true, the rest of the gesture goes to onTouchEvent instead of the
		// children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			// Claims the gesture only when it starts on the content, to the right of the exposed
			// menu strip.
			return downX >= contentOffset;
		case MotionEvent.ACTION_MOVE:
			// A new drag takes over from any running snap.
			scroller.forceFinished(true);
			setContentOffset(contentOffset + (int) (ev.getX() - lastX));
			lastX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Opens when past half: with a 300 px menu, offset 160 snaps to 300 and offset 150
			// snaps back to 0, over 250 ms.
			int target = contentOffset > getMenuWidth() / 2 ? getMenuWidth() : 0;
			scroller.startScroll(contentOffset, 0, target - contentOffset, 0, 250);
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// setContentOffset invalidates, so drawing calls computeScroll again until the
			// scroller finishes.
			setContentOffset(scroller.getCurrX());
		}
	}
}
