/*
 * Sends pull-to-refresh (true) and load-more (false) on the advice list to the activity's loader
 * for the current pager page; both do nothing while listRequest is non-null.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class AdvicePoolRefreshListener implements XListView.XListViewListener {
    final ManagerGroupAdvicePoolActivity activity;

    AdvicePoolRefreshListener(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onRefresh() {
		if (activity.listRequest == null) {
			int currentIndex = activity.adPager.getCurrentItem();
			activity.loadAdviceList(currentIndex, true);
		}
	}

	@Override
	public void onLoadMore() {
		if (activity.listRequest == null) {
			int currentIndex = activity.adPager.getCurrentItem();
			activity.loadAdviceList(currentIndex, false);
		}
	}
}
