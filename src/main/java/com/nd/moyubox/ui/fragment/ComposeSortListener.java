package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Handles the area pick on the group tab: moves to level 2, clears the later choice and stores the
 * area id.
 */
class ComposeSortListener implements DropDownPopupWindow.OnDropDownListener {

    final AddFriendFragment owner;

    ComposeSortListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String label, int index) {
        owner.groupAreaText.setText(label);
        owner.groupVersionLevel = 2;
        owner.resetGroupSelection(1);
        // The id comes from the shown label, not the row index, so the rows need not follow id
        // order.
        owner.groupAreaId = AppLoadingLoader.getIdByName(2, label);
    }

    @Override
    public void onItemDeleted(int index) {
    }
}
