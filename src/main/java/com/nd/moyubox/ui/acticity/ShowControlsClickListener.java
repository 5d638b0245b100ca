/*
 * Share-button handler for the wallpaper viewer: it prepares the share content first and then
 * shows the share popup, so the popup's choices act on the current content.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperShowActivity activity;

    ShowControlsClickListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.prepareShareContent();
        activity.showSharePopup();


    }
}
