/*
 * XListView listener for SettingActivity's block list: loading more calls reloadBlackNames, while
 * pull-to-refresh does nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class ListRefreshListener implements XListView.XListViewListener {

    final SettingActivity activity;

    ListRefreshListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onLoadMore() {
        activity.reloadBlackNames();
    }

    @Override
    public void onRefresh() {
    }
}
