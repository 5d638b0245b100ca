/*
 * Collapses the list group that the view holder belongs to when its view is clicked.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 列表项收缩的监听
 */
class CollapseGroupListener implements View.OnClickListener {
    final GroupViewHolder holder;
    private final ExpandableListView listView;

    CollapseGroupListener(GroupViewHolder holder, ExpandableListView listView) {
        this.holder = holder;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // groupPosition is read at click time, so a holder rebound to another group collapses the
        // new group.
        listView.collapseGroup(holder.groupPosition);
    }
}
