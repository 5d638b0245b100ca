/*
 * Handles item clicks on SearchResultActivity's result list, where list positions are offset by
 * one from results indexes.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i maps to results index i - 1, so position 1 is the first result. A position of
        // results.size() + 1 or more calls checkSocketConnection for person searches and
        // startPageStatistics otherwise.
        if (i - 1 >= activity.results.size()) {
            if (activity.isPersonal)
                activity.checkSocketConnection();
            else
                activity.startPageStatistics();
            return;
        } else {
            activity.resultAdapter.setSelectedPosition(i - 1);
            activity.resultAdapter.notifyDataSetChanged();
            activity.openDetail(i - 1);
            return;
        }
    }
}
