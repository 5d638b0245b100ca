/*
 * Handles a pick in the drop-down that fills et_service, storing the looked-up id as
 * selectedServerId. Unlike the game and area listeners, it clears no other selection, and
 * deletions are ignored.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener;
import com.nd.moyubox.utils.AppLoadingLoader;

class ChannelSelectListener implements OnDropDownListener {

    final LoginActivity activity;

    ChannelSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.et_service.setText(text);
        activity.et_service.setSelection(text.length());
        int serverId = AppLoadingLoader.getIdByName(3, text);
        activity.selectedServerId = serverId;
    }

    @Override
    public void onItemDeleted(int position) {

    }

}
