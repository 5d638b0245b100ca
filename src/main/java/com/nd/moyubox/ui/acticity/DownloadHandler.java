/*
 * Main-thread handler that turns download status messages into updates on the wallpaper viewer's
 * download button. msg.what -1 shows an error toast from the "error" bundle key. 0 marks the start
 * of a download and swaps in a listener that only says a download is running. 1 shows percent
 * progress, and 2 reports the saved path from msg.obj and puts back a retry listener. All state is
 * read from the activity's totalBytes, downloadedBytes, wallpapers and currentIndex fields.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.moyubox.model.ToolPhoneWallpaper;

class DownloadHandler extends Handler {
    final ToolPhoneWallpaperShowActivity activity;

    DownloadHandler(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case -1:
                    String err = msg.getData().getString("error");
                    Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    activity.downloadButton.setText("0/"+ activity.totalBytes);
                    activity.downloadButton.setOnClickListener(new DownloadingClickListener(this));
                    break;
                case 1:
                    // Integer percentage: with downloadedBytes 2500 and totalBytes 10000,
                    // 2500*100/10000 gives 25.
                    int progress = activity.downloadedBytes * 100/ activity.totalBytes;
                    activity.downloadButton.setText("已下载"+progress+"%");
                    break;
                case 2:
                    Toast.makeText(activity, "图片已保存至" + msg.obj, Toast.LENGTH_SHORT).show();

                    activity.downloadButton.setText("下载 (" + ((ToolPhoneWallpaper) activity.wallpapers.get(activity.currentIndex)).size + ")");
                    activity.downloadButton.setOnClickListener(new DownloadRetryClickListener(this));
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
