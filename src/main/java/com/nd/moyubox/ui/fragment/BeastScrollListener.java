/*
 * Tracks the rank list's scrolling. Each scroll stores the first visible index, and once scrolling
 * stops the activity's page is marked ready only near the top (index 0 or 1). Reaching the last
 * row starts load-more when the list's count exceeds 9.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class BeastScrollListener implements AbsListView.OnScrollListener{

final RankImageBeastFragment fragment;
	
	BeastScrollListener(RankImageBeastFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (fragment.firstVisibleItem <= 1) {
				((MoyuRankingListActivity)fragment.getActivity()).setPageReady(true);
			}else {
				((MoyuRankingListActivity)fragment.getActivity()).setPageReady(false);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.firstVisibleItem = firstVisibleItem;
		/** 判断是否滚动到底部 **/
		if(fragment.listView.getLastVisiblePosition() == (fragment.listView.getCount() -1)){
			if(fragment.listView.getCount() > 9){
				fragment.listView.startLoadMore();
			}
		}
	}
}
