/*
 * Adapter observer for HorizontalListView. A data change sets dataChanged while holding the view's
 * lock, and invalidation calls reset; both then invalidate the view and request a layout so it
 * rebuilds from the adapter.
 */
package com.nd.moyubox.ui.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
	final HorizontalListView view;

	HorizontalListViewDataObserver(HorizontalListView horizontallistview) {
		view = horizontallistview;
	}

	/**
	 * 设置数据源时。重置HorizontalListViewView
	 */
	@Override
	public void onChanged() {
		synchronized (view) {
			view.dataChanged = true;
		}
		view.invalidate();
		view.requestLayout();
	}

	/**
	 * 清除数据源时。重置HorizontalListViewView
	 */
	@Override
	public void onInvalidated() {
		view.reset();
		view.invalidate();
		view.requestLayout();
	}
}
