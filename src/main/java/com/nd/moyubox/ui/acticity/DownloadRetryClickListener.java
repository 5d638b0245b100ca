/*
 * Download-button listener installed after a download finishes. When the network is up, it calls
 * downloadImage again for the wallpaper at the viewer's current index; otherwise it shows a
 * network toast and does nothing else.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

class DownloadRetryClickListener implements View.OnClickListener {
    final DownloadHandler handler;

    DownloadRetryClickListener(DownloadHandler a)
    {
        handler = a;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(handler.activity)) {
            ToastUtils2.showToast(handler.activity,
                    "网络连接不可用,请设置您的网络!");
            return;
        }
        // The URL is read from the current page at click time, so swiping and then tapping
        // downloads the wallpaper now on screen.
        String imageUrl = ((ToolPhoneWallpaper) handler.activity.wallpapers.get(handler.activity.currentIndex)).src;
        handler.activity.downloadImage(imageUrl);
    }
}
