/*
 * Records each friend picked in the expandable friend list into the activity's selectedNames,
 * passing the id, the name and true.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;

class FriendSelectHandler implements ChooseFriend_ExpandList.FriendSelectListener {
    final ChooseRemainsActivity activity;

    FriendSelectHandler(ChooseRemainsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendSelected(String name, String id) {
        activity.selectedNames.add(id, name, true);
    }
}
