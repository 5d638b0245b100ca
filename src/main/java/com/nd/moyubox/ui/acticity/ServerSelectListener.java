/*
 * Handles a pick in the drop-down that fills et_area. It stores the looked-up id as selectedAreaId
 * and clears selectedServerId. When the lookup is not -1, it rebuilds the next popup from the
 * server list, filtered by that area id and selectedGameId.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener;
import com.nd.moyubox.utils.AppLoadingLoader;

class ServerSelectListener implements OnDropDownListener {

    final LoginActivity activity;

    ServerSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.et_area.setText(text);
        activity.et_area.setSelection(text.length());
        activity.resetSelection(1);
        int areaId = AppLoadingLoader.getIdByName(2, text);
        activity.selectedAreaId = areaId;
        activity.selectedServerId = -1;
        if (areaId != -1) {
            activity.initServicePopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().server, areaId, activity.selectedGameId));
        }
    }

    @Override
    public void onItemDeleted(int position) {

    }

}
