/*
 * Toggles the detail activity's popup window on each click: a showing popup is dismissed, and
 * otherwise it is shown over the clicked view's window.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class DetailPopupToggleListener implements android.view.View.OnClickListener {
    final MagicBeastDetailActivity activity;

    DetailPopupToggleListener(MagicBeastDetailActivity mbdtailactivity) {
        this.activity = mbdtailactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Gravity 17 centers the popup with no offset. If the popup was never created, the
            // exception is caught and the click does nothing.
            if (activity.popupWindow.isShowing())
                activity.popupWindow.dismiss();
            else
                activity.popupWindow.showAtLocation(view, 17, 0, 0);
        } catch (Exception exception) {
            exception.getStackTrace();
        }
    }
}
