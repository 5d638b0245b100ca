/*
 * Click listener from the pager adapter that toggles the download button: GONE becomes VISIBLE,
 * and any other state, INVISIBLE included, becomes GONE.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class DownloadToggleClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperShowActivity.WallpaperPagerAdapter adapter;

    DownloadToggleClickListener(ToolPhoneWallpaperShowActivity.WallpaperPagerAdapter a)
    {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.downloadButton.getVisibility() == View.GONE) {
            adapter.activity.downloadButton.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.downloadButton.setVisibility(View.GONE);
        }
    }
}
