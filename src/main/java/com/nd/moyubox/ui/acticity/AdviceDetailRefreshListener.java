/*
 * Connects the XListView gestures to comment loading. Pull-down reloads from id 0 with reset set.
 * Load-more passes the adapter's last id, so the next page follows it.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class AdviceDetailRefreshListener implements XListView.XListViewListener {

    final ManagerGroupAdvicePoolActivity activity;

    AdviceDetailRefreshListener(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAdviceDetail(activity.poolModel.id, 0, true);
    }

    @Override
    public void onLoadMore() {
        activity.loadAdviceDetail(activity.poolModel.id, activity.adviceAdapter.getLastId(), false);
    }
}
