package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

/**
 * XListView refresh listener for bill list load more.
 */
class BillListRefreshListener implements XListView.XListViewListener {

    final UserBillActivity activity;

    BillListRefreshListener(UserBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A request already in flight makes refresh and load more do nothing.
        if (activity.pendingLoad == null) {
            activity.loadingMore = false;
            // Refresh reloads from offset 0 with 20 items and replaces the list.
            activity.loadBills(0, 20);
        }
    }

    @Override
    public void onLoadMore() {
        if (activity.pendingLoad == null) {
            activity.loadingMore = true;
            // The offset is the item count already held; for example, with 40 bills the next call
            // asks from 40 for 20.
            int page = (activity.billList != null) ? (activity.billList.size()) : (0);
            activity.loadBills(page, 20);
        }
    }
}
