package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

/**
 * Sets the chosen group "service" digit; the popup lists 0 to 9, so the row index is the value.
 */
class ComposeTypeListener implements DropDownPopupWindow.OnDropDownListener {

    final AddFriendFragment owner;

    ComposeTypeListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String text, int index) {
        owner.groupServiceText.setText(text);
        owner.groupVersionLevel = 3;
        // This needs the rows listed 0 to 9 in order; reordering them changes the id that is
        // stored.
        owner.groupServerId = index;
    }

    @Override
    public void onItemDeleted(int index) {
    }
}
