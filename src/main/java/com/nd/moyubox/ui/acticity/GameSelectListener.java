/*
 * Starts the version, area, server chain in ToolPullDownGiftActivity. Picking a game shows its
 * name, clears later choices via resetSelection(2) and looks up the version id. When that id is
 * not -1, it fills the area dropdown with the areas under that version.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Game (version) dropdown listener. On selection: sets version text,
 * resets subsequent selections, triggers area popup setup.
 */
class GameSelectListener implements DropDownPopupWindow.OnDropDownListener {

    final ToolPullDownGiftActivity activity;

    GameSelectListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String v, int position) {
        activity.versionText.setText(v);
        activity.resetSelection(2);
        activity.versionIndex = AppLoadingLoader.getIdByName(1, v);
        // Both lower ids go back to -1, so SubmitGiftClickListener refuses a submit until a new
        // area and server are chosen.
        activity.areaIndex = -1;
        activity.serverIndex = -1;
        if (activity.versionIndex != -1) {
            activity.setupAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance().getAppLoading().area, activity.versionIndex, -1));
        }
    }

    @Override
    public void onItemDeleted(int position) {
    }
}
