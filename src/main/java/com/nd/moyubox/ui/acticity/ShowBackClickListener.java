/*
 * Back-button listener for the wallpaper viewer; it calls the activity's onBackPressed.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ShowBackClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperShowActivity activity;

    ShowBackClickListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
