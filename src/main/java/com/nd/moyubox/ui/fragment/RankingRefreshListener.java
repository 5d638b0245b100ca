/*
 * Ties the ranking list's pull gestures to loads. Load-more asks for an appended page, refresh
 * reloads from the start, and both keep the current adapter.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class RankingRefreshListener implements XListView.XListViewListener {
    final MagicBeastRankingFragment fragment;

    RankingRefreshListener(MagicBeastRankingFragment magicbeastrankingfragment) {
        super();
        fragment = magicbeastrankingfragment;
    }

    @Override
    public void onLoadMore() {
        MagicBeastRankingFragment.loadData(fragment, false, true, fragment.getCategoryId(), fragment.getQueryId(), fragment.getOrder());
    }

    @Override
    public void onRefresh() {
        fragment.loadMore = false;
        MagicBeastRankingFragment.loadData(fragment, false, false, fragment.getCategoryId(), fragment.getQueryId(), fragment.getOrder());
    }
}
