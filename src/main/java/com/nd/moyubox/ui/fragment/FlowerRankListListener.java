/*
 * Maps the rank list's pull gestures to loadRanks: pulling down sets isRefresh so the list is
 * replaced, and pulling up clears it so the next page is appended.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

/**
 * 刷新监听
 */
class FlowerRankListListener implements XListView.XListViewListener {
	
	FlowerRankFragment fragment;
	
	FlowerRankListListener(FlowerRankFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.isRefresh = true;
		fragment.loadRanks(fragment.rankType,false);
	}

	@Override
	public void onLoadMore() {
		fragment.isRefresh = false;
		fragment.loadRanks(fragment.rankType,false);
	}
}
