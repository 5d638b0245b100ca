/*
 * XListView listener for the people list: pull-to-refresh does nothing, and load-more only calls
 * the activity's onStopped.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class PeopleRefreshListener implements XListView.XListViewListener {

    final ManagerGroupPeopleActivity activity;

    PeopleRefreshListener(ManagerGroupPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.onStopped();
    }
}
