package com.nd.moyubox.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的若干项，中间一行是当前项。手指拖动或快速滑动后停在最近的一项上。
 * 循环模式下首尾相接，越过首尾时通知 OnWheelScrollerListener.onOutOfRange。
 */
public class WheelView extends View {

	/**
	 * 越界回调：循环滚轮从第一项退到最后一项时为 (0, -1)，从最后一项进到第一项时为
	 * (count - 1, count)。
	 */
	public interface OnWheelScrollerListener {
		void onOutOfRange(int first, int last);
	}

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;

	private int textColor = Color.GRAY;
	private int valueColor = Color.BLACK;
	private float textSize = 32;
	private float textValueSize = 32;
	private Paint itemPaint;
	private Paint valuePaint;
	private int itemHeight;

	/** Pixels the items are moved from their rest place; positive shows earlier items. */
	private int scrollingOffset = 0;
	private boolean scrolling = false;
	private int lastScrollY;
	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private OnWheelScrollerListener scrollerManager;

	public WheelView(Context context) {
		super(context);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -itemHeight * 100, itemHeight * 100);
				invalidate();
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		initTextStyle();
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setValueColor(int color) {
		valueColor = color;
	}

	/**
	 * @param size text size of the other items, in px
	 */
	public void setTextSize(float size) {
		textSize = size;
	}

	/**
	 * @param size text size of the current item, in px
	 */
	public void setTextValueSize(float size) {
		textValueSize = size;
	}

	/**
	 * Applies the colours and sizes set before and recomputes the item height.
	 */
	public void initTextStyle() {
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(textColor);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(valueColor);
		valuePaint.setTextSize(textValueSize);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (Math.max(textSize, textValueSize) * 2);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * Keeps the current index, moved onto the last item when the new range is shorter.
	 */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the range wraps round on a cyclic wheel and is moved to the nearest end
	 * otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			currentItem = index;
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setScrollerManager(OnWheelScrollerListener listener) {
		scrollerManager = listener;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * Moves the wheel by offset px and settles it on the nearest item, as a drag of that length
	 * would: itemHeight goes one item back, -itemHeight one item on.
	 */
	public void scrollByOffset(int offset) {
		startScrolling();
		doScroll(offset);
		finishScrolling();
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelChangedListener listener : changedListeners) {
				listener.onChangeStarted(this);
			}
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Snaps to the nearest item and tells the listeners the wheel has stopped.
	 */
	private void finishScrolling() {
		int half = itemHeight / 2;
		if (scrollingOffset > half) {
			doScroll(itemHeight - scrollingOffset);
		} else if (scrollingOffset < -half) {
			doScroll(-itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelChangedListener listener : changedListeners) {
				listener.onChangeFinished(this);
			}
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0 || itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		scrollingOffset -= count * itemHeight;
		// Steps one item at a time so each wrap past an end is reported.
		for (; count > 0; count--) {
			if (!step(-1)) {
				break;
			}
		}
		for (; count < 0; count++) {
			if (!step(1)) {
				break;
			}
		}
		if (count != 0) {
			// A non-cyclic wheel stops at its end.
			scrollingOffset = 0;
		}
		invalidate();
	}

	private boolean step(int direction) {
		int itemsCount = adapter.getItemsCount();
		int next = currentItem + direction;
		if (next < 0 || next >= itemsCount) {
			if (!cyclic) {
				return false;
			}
			int first = currentItem;
			currentItem = next < 0 ? itemsCount - 1 : 0;
			// The listener may move this wheel or change its range, so it runs after the wrap.
			if (scrollerManager != null) {
				scrollerManager.onOutOfRange(first, next);
			}
			return true;
		}
		currentItem = next;
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				finishScrolling();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			finishScrolling();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * @return the text shown for index, wrapped round on a cyclic wheel; null for no item
	 */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || itemHeight == 0) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		int range = getHeight() / itemHeight / 2 + 1;
		for (int i = -range; i <= range; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			Paint paint = i == 0 ? valuePaint : itemPaint;
			canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		// Lines above and below the current item.
		float half = itemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, valuePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, valuePaint);
	}
}
