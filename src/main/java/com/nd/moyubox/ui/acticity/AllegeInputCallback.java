package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class AllegeInputCallback implements DropDownPopupWindow.OnDropDownListener {
    final AllegeActivity activity;

    AllegeInputCallback(AllegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void onItemSelected(String value, int position) {
        activity.serverText.setText("");
        activity.areaText.setText(value);
        // Choosing an area clears the server choice and drops the cached server popup, so the
        // next open rebuilds it for the new area.
        activity.areaId = AppLoadingLoader.getIdByName(2, value);
        activity.serverId = -1;
        activity.serverPopup = null;
        activity.updateSubmitState();
    }
}
