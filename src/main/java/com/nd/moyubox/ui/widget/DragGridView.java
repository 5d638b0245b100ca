/*
 * A GridView that turns a long press into a drag-to-reorder. dispatchTouchEvent records the
 * pressed cell, copies its image and schedules a long-press task after DRAG_RESPONSE_MS; moving
 * off the cell or lifting cancels it. While isDragging is true, the grid intercepts the gesture.
 * onTouchEvent moves a floating copy through the WindowManager, asks the adapter (which must
 * implement DragSortListener) to move items, and posts scrollRunnable. animateReorder slides the
 * shifted cells. swapItems starts no new move while isAnimating is set.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.moyubox.ui.adapter.DragSortListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可拖动排序的 GridView：长按一项后它变成跟随手指的浮动图，拖到别的位置时适配器（DragSortListener）
 * 交换数据，其余项以动画挪到新位置；拖到上下边缘时网格自动滚动。
 */
public class DragGridView extends GridView {

	/**
	 * How long the finger must stay on the item before the long-press task runs.
	 */
	private static final long DRAG_RESPONSE_MS = 1000;

	boolean isDragging = false;
	final AtomicBoolean isAnimating = new AtomicBoolean(false);
	/**
	 * Adapter position of the pressed item; after each swap it is compared with the cell under the
	 * finger.
	 */
	int currentPosition = INVALID_POSITION;
	View pressedItemView;
	Bitmap dragBitmap;
	int downX;
	int downY;
	int moveY;
	private int moveX;
	/** Above upScrollBorder the grid scrolls up, below downScrollBorder it scrolls down. */
	int upScrollBorder;
	int downScrollBorder;
	/** Touch point relative to the pressed item, and the grid's offset on the screen. */
	private int pointInItemX;
	private int pointInItemY;
	private int offsetX;
	private int offsetY;

	Vibrator vibrator;
	final Handler scrollHandler = new Handler();
	final Runnable scrollRunnable = new DragGridScrollTask(this);
	private final Runnable longPressRunnable = new DragGridLongPressTask(this);

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * @return true while an item is dragged, so a parent pager leaves the gesture to the grid
	 */
	public boolean getState() {
		return isDragging;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// Set on every down. A down between cells schedules no long press.
			currentPosition = pointToPosition(downX, downY);
			if (currentPosition == INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			scrollHandler.postDelayed(longPressRunnable, DRAG_RESPONSE_MS);
			// The grid holds only visible cells, so the child index is the position minus the
			// first visible position.
			pressedItemView = getChildAt(currentPosition - getFirstVisiblePosition());
			pointInItemX = downX - pressedItemView.getLeft();
			pointInItemY = downY - pressedItemView.getTop();
			// Raw minus local coordinates gives the grid's offset on the screen, which turns grid
			// coordinates into window coordinates for the floating image.
			offsetX = (int) (ev.getRawX() - downX);
			offsetY = (int) (ev.getRawY() - downY);
			// Example: an 800 px tall grid gives borders at 200 and 600.
			upScrollBorder = getHeight() / 4;
			downScrollBorder = getHeight() * 3 / 4;
			pressedItemView.setDrawingCacheEnabled(true);
			Bitmap cache = pressedItemView.getDrawingCache();
			// The copy is taken before the cache is destroyed; a null cache leaves dragBitmap
			// null.
			dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
			pressedItemView.destroyDrawingCache();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !isDragging && pressedItemView != null) {
			// Leaving the pressed item before the long press fires cancels the drag.
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			if (x < pressedItemView.getLeft() || x > pressedItemView.getRight() || y < pressedItemView.getTop()
					|| y > pressedItemView.getBottom()) {
				scrollHandler.removeCallbacks(longPressRunnable);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Lifting or cancelling stops both pending tasks, whether or not a drag began.
			scrollHandler.removeCallbacks(longPressRunnable);
			scrollHandler.removeCallbacks(scrollRunnable);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once dragging, the grid takes the moves from its children so they reach onTouchEvent.
		return isDragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				onDragItem(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				onStopDrag();
				// Cleared so the next gesture starts as a plain touch.
				isDragging = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shows the floating copy of the pressed item where the finger went down.
	 */
	void createDragImage(Bitmap bitmap, int downX, int downY) {
		windowParams = new WindowManager.LayoutParams();
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Example: an item at left 100, a down at x 130 (pointInItemX 30) and a grid at screen x
		// 20 give window x 120, the item's own screen left, so the copy sits exactly over the
		// item.
		windowParams.x = downX - pointInItemX + offsetX;
		windowParams.y = downY - pointInItemY + offsetY;
		windowParams.alpha = 0.55f;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, windowParams);
		((DragSortListener) getAdapter()).setHiddenPosition(currentPosition);
	}

	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			// Nulled so a second call does nothing.
			dragImageView = null;
		}
	}

	private void onDragItem(int x, int y) {
		windowParams.x = x - pointInItemX + offsetX;
		windowParams.y = y - pointInItemY + offsetY;
		windowManager.updateViewLayout(dragImageView, windowParams);
		swapItems(x, y);
		// Posted on every move and removed in onStopDrag.
		scrollHandler.post(scrollRunnable);
	}

	/**
	 * Moves the dragged item to the cell under the finger. The other cells are animated from
	 * their old places just before the next frame, once the adapter has laid them out anew.
	 */
	private void swapItems(int x, int y) {
		final int tempPosition = pointToPosition(x, y);
		DragSortListener listener = (DragSortListener) getAdapter();
		// Swaps only when the finger is over a different, valid cell and no reorder animation is
		// running.
		if (tempPosition != currentPosition && tempPosition != INVALID_POSITION && !isAnimating.get()) {
			listener.moveItem(currentPosition, tempPosition);
			listener.setHiddenPosition(tempPosition);
			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new DragGridPreDrawListener(this, observer, tempPosition));
		}
	}

	/**
	 * Slides each cell between the two positions from where it was into its new place.
	 */
	void animateReorder(int oldPosition, int newPosition) {
		// Forward, each cell from oldPosition to newPosition - 1 moved back one place; backward,
		// each cell from newPosition + 1 to oldPosition moved on one place.
		boolean forward = newPosition > oldPosition;
		int columns = getNumColumns();
		List<Animator> animators = new ArrayList<Animator>();
		if (forward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				// Cells scrolled out of view have no child and are skipped.
				if (view == null) {
					continue;
				}
				// The cell at pos came from pos + 1.
				if ((pos + 1) % columns == 0) {
					// Example with 4 columns: the cell at 3 ends row 0 but came from 4 at the
					// start of row 1, so it starts 3 widths left and one height down.
					animators.add(createTranslation(view, -view.getWidth() * (columns - 1), 0, view.getHeight(), 0));
				} else {
					animators.add(createTranslation(view, view.getWidth(), 0, 0, 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				if (view == null) {
					continue;
				}
				// The cell at pos came from pos - 1.
				if (pos % columns == 0) {
					// A cell at the start of a row came from the end of the row above, so it
					// starts columns - 1 widths right and one height up.
					animators.add(createTranslation(view, view.getWidth() * (columns - 1), 0, -view.getHeight(), 0));
				} else {
					animators.add(createTranslation(view, -view.getWidth(), 0, 0, 0));
				}
			}
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		// All translations run together for 300 ms.
		set.setDuration(300);
		set.addListener(new DragGridAnimatorListener(this));
		set.start();
	}

	private AnimatorSet createTranslation(View view, float startX, float endX, float startY, float endY) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "translationX", startX, endX),
				ObjectAnimator.ofFloat(view, "translationY", startY, endY));
		return set;
	}

	private void onStopDrag() {
		// Stops auto-scrolling, removes the floating copy and shows the hidden cell again.
		scrollHandler.removeCallbacks(scrollRunnable);
		removeDragImage();
		if (pressedItemView != null) {
			pressedItemView.setVisibility(View.VISIBLE);
		}
		((DragSortListener) getAdapter()).setHiddenPosition(INVALID_POSITION);
	}
}
