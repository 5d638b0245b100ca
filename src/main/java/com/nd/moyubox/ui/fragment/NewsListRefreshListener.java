/*
 * Turns list pulls into requestNews calls for NewsListFragment, stamping lastRefreshTime first so
 * the fragment's under-50 ms check lets the request through.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class NewsListRefreshListener implements XListView.XListViewListener {
	final NewsListFragment fragment;

	NewsListRefreshListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		fragment.requestNews(true, fragment.tagId, fragment.refId,
				"");
	}

	@Override
	public void onLoadMore() {
		fragment.lastRefreshTime = System.currentTimeMillis();
		int len = fragment.newsList.size();
		if (len > 0) {
			// The last item's ctime becomes the minTime cursor, e.g. 1500 is sent as "1500". An
			// empty list sends nothing.
			int time = fragment.newsList.get(len - 1).ctime;
			fragment.requestNews(false, fragment.tagId,
					fragment.refId, time + "");
		}
	}
}
