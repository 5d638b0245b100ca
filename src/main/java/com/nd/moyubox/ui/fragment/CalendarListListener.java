/*
 * Connects the list's pull-to-refresh to a task reload; load-more does nothing, and the fragment
 * disables pull-load anyway.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.XListView;

class CalendarListListener implements XListView.XListViewListener {
    final CalendarTaskFragment fragment;

    CalendarListListener(CalendarTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadTasks();
    }

    @Override
    public void onLoadMore() {
    }
}
