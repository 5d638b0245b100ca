/*
 * Connects the list's pull gestures to CampaignFragment. Both handlers record lastLoadTime just
 * before calling requestCampaigns, so the short-window check there passes. Refresh asks from
 * offset 0. Load-more asks from the current list size and is skipped while the list is empty.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class CampaignListListener implements XListView.XListViewListener {
	final CampaignFragment owner;

	CampaignListListener(CampaignFragment campaignFragment) {
		owner=campaignFragment;
	}

	@Override
	public void onRefresh() {
		owner.lastLoadTime = System.currentTimeMillis();
		owner.requestCampaigns(true, 0);
	}

	@Override
	public void onLoadMore() {
		owner.lastLoadTime = System.currentTimeMillis();
		if(owner.campaigns.size() > 0){
			owner.requestCampaigns(false, owner.campaigns.size());
		}
	}

}
