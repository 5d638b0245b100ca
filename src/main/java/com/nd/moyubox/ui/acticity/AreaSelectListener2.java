/*
 * Handles a pick in the area dropdown of ToolPullDownGiftActivity. It shows the chosen name,
 * clears later choices through resetSelection(1) and looks up the area id. When that id is not -1,
 * it fills the server dropdown with the servers listed under that area and the current version.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Area dropdown listener. On selection: sets area text,
 * resets server, triggers server popup setup.
 */
class AreaSelectListener2 implements DropDownPopupWindow.OnDropDownListener {

    final ToolPullDownGiftActivity activity;

    AreaSelectListener2(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String v, int position) {
        activity.areaText.setText(v);
        activity.resetSelection(1);
        activity.areaIndex = AppLoadingLoader.getIdByName(2, v);
        // The old server id is dropped, so SubmitGiftClickListener rejects a submit until a server
        // is picked again under the new area.
        activity.serverIndex = -1;

        if (activity.areaIndex != -1) {
            activity.setupServerPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().server, activity.areaIndex, activity.versionIndex));
        }
    }

    @Override
    public void onItemDeleted(int position) {

    }
}
