/*
 * Flips isSelect on the tapped group in the dialog's list, using the click position as the index,
 * then passes the list to the adapter through setGroups so the rows redraw.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class FriendGroupItemClickListener implements AdapterView.OnItemClickListener {

    FriendGroupItemClickListener(FriendGroupDialog friendgroupdialog) {
        dialog = friendgroupdialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        dialog.friendGroups.get(position).isSelect = !dialog.friendGroups.get(position).isSelect;
        dialog.adapter.setGroups(dialog.friendGroups);
    }

    final FriendGroupDialog dialog;
}
