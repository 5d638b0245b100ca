/*
 * On pull-to-refresh, reloads from the server when the network is up and otherwise only redraws
 * with refreshData; either way load-more is re-enabled. Load-more asks for the next contributions
 * page, using the count already held as the offset.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;

import java.util.ArrayList;

class ManageGroupRefreshListener implements XListView.XListViewListener {
    final ManageGroupActivity activity;

    ManageGroupRefreshListener(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.loadNotice();
        } else {
            activity.refreshData();
        }
        activity.listView.setPullLoadEnable(true);
        activity.listView.setCanPull(true);
    }

    @Override
    public void onLoadMore() {
        // A null list is replaced by an empty one, so the first page starts at offset 0.
        if (activity.contributions == null) {
            activity.contributions = new ArrayList<>();
        }
        activity.loadContributionsNextPage(activity.contributions.size());
    }
}
