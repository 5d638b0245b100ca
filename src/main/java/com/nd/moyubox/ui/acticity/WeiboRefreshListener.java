/*
 * Turns list gestures into page loads and sets canLoadMore, which WeiboListCallback reads: refresh
 * loads page 0, and load-more passes the last item's id parsed as an int, or 0 when the list is
 * empty.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class WeiboRefreshListener implements XListView.XListViewListener {
	final WeiboPersonalActivity activity;

	WeiboRefreshListener(WeiboPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.canLoadMore = true;
		activity.loadPage(0);
	}

	@Override
	public void onLoadMore() {
		activity.canLoadMore = false;
		if (activity.items.size() == 0) {
			activity.loadPage(0);
		} else {
			activity.loadPage(Integer.parseInt(activity.items.get(activity.items.size() - 1).id));
		}
	}
}
