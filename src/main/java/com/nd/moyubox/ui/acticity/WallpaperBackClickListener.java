/*
 * Back-button listener for the wallpaper list screen; it calls the activity's onBackPressed.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class WallpaperBackClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperActivity activity;

    WallpaperBackClickListener(ToolPhoneWallpaperActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
