/*
 * Starts a load-more when scrolling comes to rest with the last row in view and the list holds
 * more than three rows.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

class RankingScrollListener implements AbsListView.OnScrollListener {
    final MagicBeastRankingFragment fragment;

    RankingScrollListener(MagicBeastRankingFragment magicbeastrankingfragment) {
        super();
        fragment = magicbeastrankingfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            // State 0 is AbsListView.SCROLL_STATE_IDLE. Touch-scroll and fling states are ignored.
            case 0:
                if (fragment.rankList.getLastVisiblePosition() == fragment.rankList.getCount() - 1 && fragment.rankList.getCount() > 3) {
                    fragment.rankList.startLoadMore();
                }
                fragment.rankList.getFirstVisiblePosition();
                break;
        }
    }
}
