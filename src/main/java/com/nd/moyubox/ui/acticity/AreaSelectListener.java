/*
 * Handles a pick in the drop-down that fills et_ver and sets selectedGameId. The choice is looked
 * up to an id and both dependent choices are cleared. The next popup is then rebuilt from the
 * loaded area list, filtered by that id.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener;
import com.nd.moyubox.utils.AppLoadingLoader;

class AreaSelectListener implements OnDropDownListener {

    final LoginActivity activity;

    AreaSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.et_ver.setText(text);
        activity.et_ver.setSelection(text.length());
        activity.resetSelection(2);
        int gameid = AppLoadingLoader.getIdByName(1, text);
        activity.selectedGameId = gameid;
        // Area and server ids drop to -1 because they belonged to the previous choice.
        activity.selectedAreaId = -1;
        activity.selectedServerId = -1;
        // A lookup result of -1 skips rebuilding the area popup.
        if (gameid != -1) {
            activity.initAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, activity.selectedGameId, -1));
        }
    }

    @Override
    public void onItemDeleted(int position) {

    }

}
