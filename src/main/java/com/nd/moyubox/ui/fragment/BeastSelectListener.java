/*
 * Reacts to a pick in the area drop-down of AddFriendFragment: it shows the chosen label, sets the
 * level to 2, resets the selection below it and fills the service popup with the entries for the
 * new area.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class BeastSelectListener implements DropDownPopupWindow.OnDropDownListener {

    final AddFriendFragment owner;

    BeastSelectListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDeleted(int parentIndex) {
    }

    @Override
    public void onItemSelected(String label, int childIndex) {
        // 更新区/行按钮文字
        owner.personalAreaText.setText(label);

        owner.personalVersionLevel = 2;
        owner.resetPersonalSelection(1);

        // The id has to be stored first because it is passed straight into the item lookup below.
        owner.personalAreaId = AppLoadingLoader.getIdByName(2, label);
        // 加载区域数据
        owner.buildServicePopup(AppLoadingLoader.getItemNames(
                CommonApplication.getInstance().getAppLoading().server,
                owner.personalAreaId, owner.personalGameId));
    }
}
