/*
 * Item click handler for the block list. It starts loading more only when the clicked position
 * equals blackNames.size(), the row just after the last entry.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class LoadMoreItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    LoadMoreItemClickListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (i == activity.blackNames.size())
            activity.blackNameList.startLoadMore();
    }
}
