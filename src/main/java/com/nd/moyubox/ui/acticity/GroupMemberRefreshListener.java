/*
 * For the member list, pull-to-refresh only stops the refresh indicator. Load-more calls
 * checkSocketConnection on the activity.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class GroupMemberRefreshListener implements XListView.XListViewListener {

	final GroupMemberActivity activity;

	GroupMemberRefreshListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		activity.checkSocketConnection();
	}

}
