/*
 * Finishes the version, area, server chain in ToolPullDownGiftActivity. Picking a server shows its
 * name and stores the id looked up by name, which SubmitGiftClickListener requires not to be -1.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Server dropdown listener. On selection: sets server text
 * and finds server index.
 */
class ServerSelectListener2 implements DropDownPopupWindow.OnDropDownListener {

    final ToolPullDownGiftActivity activity;

    ServerSelectListener2(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String v, int position) {
        activity.serverText.setText(v);
        activity.serverIndex = AppLoadingLoader.getIdByName(3, v);
    }

    @Override
    public void onItemDeleted(int position) {

    }
}
