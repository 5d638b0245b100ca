/*
 * A grouped, expandable list that draws one group title pinned over its top edge. Each scroll
 * event and each layout pass runs updateHeader, which asks the adapter (cast to
 * TreeAdapterCallback in setAdapter) what the top row needs, then binds, places and fades the
 * header view. dispatchDraw paints the header over the rows. Taps on a group row and taps on the
 * pinned header both go through toggleGroup, which keeps the adapter's expand state in step with
 * the list. Nothing is pinned until both setHeaderView and setAdapter have been called.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 日历任务分组列表：滚动时当前组的标题固定在顶部，下一组的标题上来时把它顶上去。
 * 点组标题或固定的标题可展开、收起该组。
 */
public class CalendarTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * 列表需要适配器提供的状态。getChildLayoutType 对顶行（组标题时 child 为 -1）返回
	 * HEADER_GONE、HEADER_VISIBLE 或 HEADER_PUSHED_UP。
	 */
	public interface TreeAdapterCallback {
		/**
		 * updateHeader reads these values: GONE hides the pinned title, VISIBLE pins it at the top
		 * at full opacity, and PUSHED_UP slides it up and fades it by how far the top row has
		 * scrolled off.
		 */
		int HEADER_GONE = 0;
		int HEADER_VISIBLE = 1;
		int HEADER_PUSHED_UP = 2;

		int getChildLayoutType(int groupPosition, int childPosition);

		/**
		 * alpha runs from 0 to MAX_ALPHA, as computed in updateHeader.
		 */
		void bindGroupTitle(View header, int groupPosition, int childPosition, int alpha);

		void setExpandState(int groupPosition, int state);

		int getExpandState(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;
	private static final int STATE_COLLAPSED = 0;
	private static final int STATE_EXPANDED = 1;

	private TreeAdapterCallback callback;
	private View headerView;
	/**
	 * Set only by updateHeader; it gates both the drawing of the header and the tap test in
	 * onTouchEvent.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public CalendarTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnScrollListener or setOnGroupClickListener from outside replaces this view
		// as the listener, which stops the header updates or the toggling.
		registerListeners();
	}

	private void registerListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setFadingEdgeLength(0);
		// Lets onMeasure and onLayout size and place the new header.
		requestLayout();
	}

	/**
	 * The adapter must also implement TreeAdapterCallback.
	 */
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		callback = (TreeAdapterCallback) adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		toggleGroup(groupPosition);
		// Returning true consumes the click, so the list does not run its own expand or collapse
		// on top of toggleGroup.
		return true;
	}

	private void toggleGroup(int groupPosition) {
		if (isGroupExpanded(groupPosition)) {
			collapseGroup(groupPosition);
			callback.setExpandState(groupPosition, STATE_COLLAPSED);
		} else {
			expandGroup(groupPosition);
			callback.setExpandState(groupPosition, STATE_EXPANDED);
			// After expanding, the group is moved to the top so its children show below it.
			setSelectedGroup(groupPosition);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap on the pinned title toggles the group under it.
		if (headerVisible && event.getAction() == MotionEvent.ACTION_UP && event.getX() <= headerWidth
				&& event.getY() <= headerHeight) {
			// The pinned title belongs to the group of the first visible row, so that is the group
			// the tap toggles.
			int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
			toggleGroup(groupPosition);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not an added child, so it is measured here against the list's own
			// specs.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		// Runs after the rows are placed, so the header matches the new first row.
		updateHeader(getFirstVisiblePosition());
	}

	private void updateHeader(int firstVisiblePosition) {
		// Does nothing before a header and adapter are set, or while there are no groups.
		if (headerView == null || callback == null || getExpandableListAdapter().getGroupCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(firstVisiblePosition);
		int groupPosition = getPackedPositionGroup(packed);
		int childPosition = getPackedPositionChild(packed);
		switch (callback.getChildLayoutType(groupPosition, childPosition)) {
		case TreeAdapterCallback.HEADER_GONE:
			headerVisible = false;
			break;
		case TreeAdapterCallback.HEADER_VISIBLE:
			callback.bindGroupTitle(headerView, groupPosition, childPosition, MAX_ALPHA);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case TreeAdapterCallback.HEADER_PUSHED_UP:
			// The last row of the group pushes the title up as it scrolls off.
			View firstView = getChildAt(0);
			if (firstView == null) {
				break;
			}
			int bottom = firstView.getBottom();
			// Example: headerHeight 60 and a first row whose bottom is at 45 give y = -15 and
			// alpha = 255 * 45 / 60 = 191, so the title is laid out from -15 to 45.
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			int alpha = bottom < headerHeight ? MAX_ALPHA * (headerHeight + y) / headerHeight : MAX_ALPHA;
			callback.bindGroupTitle(headerView, groupPosition, childPosition, alpha);
			// The header is laid out again only when its top actually changes.
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
