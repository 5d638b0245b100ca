/*
 * Tracks scrolling of the rose list for RoseFragment. When scrolling stops, it reports the page as
 * ready to the host activity only if the first visible item is 0 or 1. Whenever the last row is
 * visible in a list of more than 3, it starts load more.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class RoseScrollListener implements AbsListView.OnScrollListener {
    final RoseFragment fragment;

    RoseScrollListener(RoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int event) {
        if (event == SCROLL_STATE_IDLE) {
            if (fragment.firstVisibleItem <= 1) {
                ((MoyuRankingListActivity) fragment.getActivity()).setPageReady(true);
            } else {
                ((MoyuRankingListActivity) fragment.getActivity()).setPageReady(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.firstVisibleItem = firstVisibleItem;
        if (fragment.listView.getLastVisiblePosition() == fragment.listView.getCount() - 1 && fragment.listView.getCount() > 3) {
            fragment.listView.startLoadMore();
        }
    }
}
