/*
 * Sends the list's pull-to-refresh gesture to a full reload of the fragment's tasks, and does
 * nothing on load-more, which the fragment turns off.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

/**
 * 监听
 */
class CalendarListListener2 implements XListView.XListViewListener {

	CalendarTaskFragment2 fragment;
	
	CalendarListListener2(CalendarTaskFragment2 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadTasks();

	}

	@Override
	public void onLoadMore() {
	}
}
