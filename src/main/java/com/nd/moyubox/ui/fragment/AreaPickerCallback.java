/*
 * Handles a pick in AddFriendFragment's version drop-down: it shows the chosen name, resets the
 * group selection, looks up the id for that name and rebuilds the area drop-down from that id's
 * items.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class AreaPickerCallback implements DropDownPopupWindow.OnDropDownListener {
  final AddFriendFragment owner;

  AreaPickerCallback(AddFriendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(String version, int index) {
    owner.groupVersionText.setText(version);
    owner.resetGroupSelection(2);
    owner.groupVersionLevel = 1;
    owner.groupGameId = AppLoadingLoader.getIdByName(1, version);
    // The area list is filtered by groupGameId, so the id has to be set on the line above first.
    owner.buildGroupAreaPopup(AppLoadingLoader.getItemNames(
        CommonApplication.getInstance().getAppLoading().area, owner.groupGameId, -1));
  }


  @Override
  public void onItemDeleted(int index) {
  }
}
