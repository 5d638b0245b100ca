/*
 * Tapping the empty-list image reloads from offset 0 and turns paging and pulling back on after an
 * empty first page switched them off.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class PollRefreshClickListener implements View.OnClickListener {
    final PollListFragment owner;

    PollRefreshClickListener(PollListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadPolls(0);
        owner.listView.setPullLoadEnable(true);
        owner.listView.setCanPull(true);
    }
}
