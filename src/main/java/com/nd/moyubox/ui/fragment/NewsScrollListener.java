/*
 * Shows or hides the category bar of a NewsFragment two host levels above NewsListFragment when
 * scrolling settles. The bar is visible at the top of the list and hidden otherwise. Fling and
 * touch-scroll states, and onScroll, do nothing.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class NewsScrollListener implements OnScrollListener {
	final NewsListFragment fragment;

	NewsScrollListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state is handled, so the bar changes once per scroll rather than on
			// every frame. First position 0 means the top row is showing.
			if (fragment.listView.getFirstVisiblePosition() == 0) {
				if (fragment.getHostFragment() != null
						&& fragment.getHostFragment().getHostFragment() instanceof NewsFragment) {
					((NewsFragment) fragment.getHostFragment()
							.getHostFragment()).setCategoryVisible(true);
				}
			} else {
				if (fragment.getHostFragment() != null
						&& fragment.getHostFragment().getHostFragment() instanceof NewsFragment) {
					((NewsFragment) fragment.getHostFragment()
							.getHostFragment()).setCategoryVisible(false);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}
}
