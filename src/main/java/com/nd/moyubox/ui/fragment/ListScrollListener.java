/*
 * Acts only when the list comes to rest. It starts the list's load more when the last row is
 * visible and the list counts more than three rows. It also tells the hosting activity through
 * setPageReady whether the list is at its top, and collapses the filter bar if it is shown while
 * the list is scrolled down.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class ListScrollListener implements AbsListView.OnScrollListener {

    final AchieveRankingFragment fragment;

    ListScrollListener(AchieveRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Example: with a count of 10 and last visible position 9, load more starts; with
                // a count of 3 it does not start here.
                if (this.fragment.listView.getLastVisiblePosition() == (this.fragment.listView.getCount() - 1) && this.fragment.listView.getCount() > 3) {
                    this.fragment.listView.startLoadMore();
                }
                // First visible position 0 means the list is at its top.
                if (this.fragment.listView.getFirstVisiblePosition() == 0) {
                    MoyuRankingListActivity act = (MoyuRankingListActivity) this.fragment.activity;
                    act.setPageReady(true);
                } else {
                    MoyuRankingListActivity act = (MoyuRankingListActivity) this.fragment.activity;
                    act.setPageReady(false);
                    if (this.fragment.gameSelectLayout.isShown()) {
                        this.fragment.gameSelectLayout.collapse();
                    }
                }
                break;
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
