/*
 * Media scanner client for the wallpaper viewer. Once the activity's mediaScanner connects, it
 * scans the app's external DCIM directory as image/jpeg, and it disconnects when that scan
 * completes.
 */
package com.nd.moyubox.ui.acticity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

class MediaScanConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final ToolPhoneWallpaperShowActivity activity;

    MediaScanConnectionClient(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                .getPath(), "image/jpeg");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting on completion keeps the connection open for exactly one scan.
        activity.mediaScanner.disconnect();
    }
}
