/*
 * Click handler on the wallpaper viewer. If the network is available, it calls downloadImage with
 * the current wallpaper's src; without a network it shows a toast and stops.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

class ShareClickListener implements View.OnClickListener {
    final ToolPhoneWallpaperShowActivity activity;

    ShareClickListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils2.showToast(activity,
                    "网络连接不可用,请设置您的网络!");
            return;
        }

        // currentIndex is read at tap time and is kept up to date by the page change listener.
        String imageUrl = ((ToolPhoneWallpaper) activity.wallpapers.get(activity.currentIndex)).src;
        activity.downloadImage(imageUrl);

    }
}
