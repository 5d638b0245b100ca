/*
 * Pull-to-refresh expandable list. While the list is at its top, finger travel divided by
 * OFFSET_RATIO grows the header, and the header turns READY once it is taller than headerHeight.
 * Releasing in READY calls refresh, which scrolls the header to headerHeight and notifies the
 * listener; stopRefresh scrolls the header shut. The Scroller only holds the target heights, and
 * computeScroll copies its current value into the header on each frame.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.nd.moyubox.R;

/**
 * 可下拉刷新的 ExpandableListView。下拉超过头部高度松手或调用 refresh 时回调 onRefresh，
 * 头部停在刷新状态，直到 stopRefresh 把它收回。
 */
public class XExpandableListView extends ExpandableListView {

	private static final int SCROLL_DURATION = 400;
	private static final float OFFSET_RATIO = 1.8f;

	private XListViewHeader headerView;
	View headerContentView;
	int headerHeight;

	private float lastY = -1;
	private Scroller scroller;
	private XListView.XListViewListener listViewListener;

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		headerView = new XListViewHeader(context);
		headerContentView = headerView.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);
		getViewTreeObserver().addOnGlobalLayoutListener(new ExpandableHeightListener(this));
	}

	public void setXListViewListener(XListView.XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * Asks the listener to reload, as a pull past the header height does.
	 */
	public void refresh() {
		headerView.setState(XListViewHeader.STATE_REFRESHING);
		resetHeaderHeight();
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		headerView.setState(XListViewHeader.STATE_NORMAL);
		resetHeaderHeight();
	}

	/** Scrolls the header to its height while refreshing, and away otherwise. */
	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		// Example: a visible height of 150 and a headerHeight of 100 while refreshing scroll by
		// -50 over 400 ms; in any other state the target is 0.
		int finalHeight = headerView.getState() == XListViewHeader.STATE_REFRESHING ? headerHeight : 0;
		if (height == finalHeight)
			return;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			headerView.setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no gesture is in progress; the first event of a gesture seeds lastY even
		// if ACTION_DOWN did not arrive here.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull counts only at the top, when the header is already open or the finger moves
			// down, and never while refreshing.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)
					&& headerView.getState() != XListViewHeader.STATE_REFRESHING) {
				// 90 px of finger travel adds 50 px to the header.
				headerView.setVisibleHeight((int) (deltaY / OFFSET_RATIO) + headerView.getVisibleHeight());
				headerView.setState(headerView.getVisibleHeight() > headerHeight ? XListViewHeader.STATE_READY
						: XListViewHeader.STATE_NORMAL);
				// Keeps the first row pinned while the header grows.
				setSelection(0);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture.
			lastY = -1;
			if (headerView.getState() == XListViewHeader.STATE_READY) {
				refresh();
			} else {
				resetHeaderHeight();
			}
			break;
		}
		// The list still handles the event itself, so normal scrolling continues.
		return super.onTouchEvent(ev);
	}
}
