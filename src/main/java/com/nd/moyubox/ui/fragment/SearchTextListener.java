/*
 * Fills AddFriendFragment's server field from a drop-down pick: the text becomes the label,
 * personalVersionLevel is set to 3, and the server id is looked up by name with that same value 3.
 * Deleted items are ignored.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class SearchTextListener implements DropDownPopupWindow.OnDropDownListener {

    final AddFriendFragment fragment;

    SearchTextListener(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDeleted(int i) {}

    @Override
    public void onItemSelected(String s, int i) {
        this.fragment.personalServiceText.setText(s);
        this.fragment.personalVersionLevel = 3;
        this.fragment.personalServerId = AppLoadingLoader.getIdByName(3, s);
    }

}
