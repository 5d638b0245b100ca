/*
 * Turns list pulls into NewsMainFragment requests. A pull stamps lastRefreshTime and calls
 * refreshIfStale, whose under-50 ms check then always passes.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class NewsMainRefreshListener implements XListView.XListViewListener {
	final NewsMainFragment fragment;

	NewsMainRefreshListener(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		fragment.refreshIfStale();
	}

	@Override
	public void onLoadMore() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		int len = fragment.newsList.size();
		if (len > 0) {
			// Load more pages from the last item's ctime as minTime. With an empty list no request
			// is sent.
			int time = fragment.newsList.get(len - 1).ctime;
			fragment.requestNews(false, fragment.tagId,
					fragment.refId, time + "");
		}
	}
}
