/*
 * Routes list gestures into loadData without the progress bar: refresh clears loadingMore so the
 * offset is 0, and load more sets it so the offset becomes the current list size.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class PullRefreshListener implements XListView.XListViewListener {

    final AchieveRankingFragment fragment;

    PullRefreshListener(AchieveRankingFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadingMore = false;
        this.fragment.loadData(false);
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadingMore = true;
        this.fragment.loadData(false);
    }
}
