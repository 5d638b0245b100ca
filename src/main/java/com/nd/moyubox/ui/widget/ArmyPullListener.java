/*
 * Turns list pull gestures into member requests and refuses any while owner.request is still set,
 * so only one load runs at a time.
 */
package com.nd.moyubox.ui.widget;

class ArmyPullListener implements XListView.XListViewListener  {
	
	final ArmyMemberPopup owner;
	ArmyPullListener (final ArmyMemberPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh() {
		if(owner.request!=null) {
			owner.listView.stopRefresh();
			owner.listView.stopRefresh();
			return;
		}
		
		// Tells the callback to replace the list with the reply rather than append it.
		owner.refreshing = true;
		owner.requestMembers(owner.clanId, 10, 0);
	}

	@Override
	public void onLoadMore() {
		if(owner.request!=null) {
			owner.listView.stopLoadMore();
			return;
		}
		owner.refreshing = false;
		// The loaded count is the offset: with 20 members shown this asks for limit 10 at offset
		// 20, and the callback appends the result.
		owner.requestMembers(owner.clanId, 10, owner.members.size());
	}
}
