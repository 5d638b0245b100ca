/*
 * Connects XListView pull gestures to PollListFragment. A pull-down reloads from offset 0 and
 * turns paging back on, and a pull-up loads from the current poll count.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class PollListPullListener implements XListView.XListViewListener {
    final PollListFragment owner;

    PollListPullListener(PollListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadPolls(0);
        owner.listView.setPullLoadEnable(true);
        owner.listView.setCanPull(true);
    }

    @Override
    public void onLoadMore() {
        if (owner.polls != null) {
            owner.loadPolls(owner.polls.size());
        }
    }
}
