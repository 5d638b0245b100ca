/*
 * Pages the bill list of UserBillActivity. Pull-to-refresh asks for 20 bills from 0, and load more
 * asks for 20 more, passing the count of bills already held. Both do nothing while billRequest
 * shows a request still pending.
 */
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
        if (activity.billRequest == null) {
            // loading tells BillResponseCallback whether to replace the bills (false) or append to
            // them (true).
            activity.loading = false;
            activity.loadBills(20, 0);
        }
    }

    @Override
    public void onLoadMore() {
        if (activity.billRequest == null) {
            activity.loading = true;
            int page = (activity.bills != null) ? (activity.bills.size()) : (0);
            activity.loadBills(20, page);
        }
    }
}
