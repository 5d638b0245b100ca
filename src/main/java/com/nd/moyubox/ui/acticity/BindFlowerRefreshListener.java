/*
 * Pull-to-refresh listener for the flower list: refresh calls the activity's onStopped, and
 * load-more does nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class BindFlowerRefreshListener implements XListView.XListViewListener {

	final BindFlowerManageActivity activity;

	BindFlowerRefreshListener(BindFlowerManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.onStopped();
	}

	@Override
	public void onLoadMore() {
	}

}
