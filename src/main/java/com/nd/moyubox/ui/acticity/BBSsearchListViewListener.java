/*
 * Connects XListView pull gestures to a BBSsearchPage: pull-to-refresh only ends the refresh
 * indicator, and load-more calls the page's checkSocketConnection.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class BBSsearchListViewListener implements XListView.XListViewListener {

	final BBSsearchPage page;

	BBSsearchListViewListener(BBSsearchPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh() {
		page.resultList.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		page.checkSocketConnection();
	}

}
