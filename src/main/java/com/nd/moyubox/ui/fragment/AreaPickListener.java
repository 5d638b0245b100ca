package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * After a version is picked on the personal tab, resets area and server, stores the game id and
 * rebuilds the area popup with only that game's areas.
 */
class AreaPickListener implements DropDownPopupWindow.OnDropDownListener {

    final AddFriendFragment owner;

    AreaPickListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String version, int index) {
        owner.personalVersionText.setText(version);
        owner.resetPersonalSelection(2);
        owner.personalVersionLevel = 1;
        // The id is looked up by the picked name, so two versions with the same name resolve to
        // one id.
        owner.personalGameId = AppLoadingLoader.getIdByName(1, version);
        owner.buildAreaPopup(AppLoadingLoader.getItemNames(
                CommonApplication.getInstance().getAppLoading().area, owner.personalGameId, -1));
    }

    @Override
    public void onItemDeleted(int index) {
    }
}
