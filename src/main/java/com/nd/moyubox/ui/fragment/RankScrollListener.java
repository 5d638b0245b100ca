/*
 * Tracks scrolling of the ranking list: it stores the first visible position in the fragment,
 * reports the page ready to the activity only when scrolling stops at position 0 or 1, and starts
 * load-more when the last row shows.
 */
package com.nd.moyubox.ui.fragment;

import android.widget.AbsListView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class RankScrollListener implements AbsListView.OnScrollListener {
	final VillainRankFragment owner;

	RankScrollListener(VillainRankFragment villainrankfragment) {
		super();
		owner = villainrankfragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 0) {
			if (owner.firstVisibleItem <= 1){
				((MoyuRankingListActivity) owner.getActivity()).setPageReady(true);
			}else{
				((MoyuRankingListActivity) owner.getActivity()).setPageReady(false);
			}
				
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.firstVisibleItem = firstVisibleItem;

		// With 4 rows and row 3 visible, load-more starts; lists of 3 rows or fewer never trigger
		// it.
		if (owner.listView.getLastVisiblePosition() == owner.listView.getCount() - 1 && owner.listView.getCount() > 3) {
			owner.listView.startLoadMore();
		}
	}

}
