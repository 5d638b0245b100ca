/*
 * Connects the list's pull gestures to loadPage: a refresh reloads from offset 0 and re-enables
 * pulling, and load-more uses the current item count as offset, so 20 items request from 20.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class TodoRefreshListener implements XListView.XListViewListener {
	final TodoListFragment owner;

	TodoRefreshListener(TodoListFragment todolistfragment) {
		super();
		owner = todolistfragment;
	}

	@Override
	public void onRefresh() {
		owner.loadPage(0);
		owner.listView.setPullLoadEnable(true);
		owner.listView.setCanPull(true);
	}

	@Override
	public void onLoadMore() {
		if (owner.items != null) {
			owner.loadPage(owner.items.size());
		}
	}
}
