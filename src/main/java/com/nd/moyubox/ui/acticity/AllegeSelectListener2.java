/*
 * Handles a pick in AllegeActivity's area drop-down; deletions are ignored.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener;
import com.nd.moyubox.utils.AppLoadingLoader;

class AllegeSelectListener2 implements OnDropDownListener {
    final AllegeActivity activity;

    AllegeSelectListener2(AllegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDeleted(int position) {

    }

    @Override
    public void onItemSelected(String text, int position) {
        activity.serverText.setText("");
        activity.areaText.setText(text);
        activity.areaId = AppLoadingLoader.getIdByName(2,text);
        // A new area makes the earlier server choice stale, so the server text, id and popup are
        // all reset before updateSubmitState re-evaluates the form.
        activity.serverId = -1;
        activity.serverPopup = null;
        activity.updateSubmitState();
    }

}
