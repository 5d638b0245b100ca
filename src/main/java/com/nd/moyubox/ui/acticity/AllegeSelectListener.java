/*
 * Handles a pick from a drop-down on AllegeActivity. It shows the chosen text and looks up its id.
 * It then rechecks whether submitting is allowed. Deleting an item does nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

class AllegeSelectListener implements DropDownPopupWindow.OnDropDownListener {

    final AllegeActivity activity;

    AllegeSelectListener(AllegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.serverText.setText(text);
        // The id is looked up from the visible text with the fixed first argument 3.
        activity.serverId = AppLoadingLoader.getIdByName(3, text);
        // This runs after serverId is set, so the submit check sees the new id.
        activity.updateSubmitState();
    }

    @Override
    public void onItemDeleted(int position) {

    }
}
