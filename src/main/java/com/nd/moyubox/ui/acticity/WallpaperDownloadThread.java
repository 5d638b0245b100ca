/*
 * Background thread that runs the viewer's downloadFile for one URL and one file name off the main
 * thread. A ClientProtocolException or IOException is printed and ends the thread.
 */
package com.nd.moyubox.ui.acticity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class WallpaperDownloadThread extends Thread {
    final ToolPhoneWallpaperShowActivity activity;
    private final String url;
    private final String fileName;

    WallpaperDownloadThread(ToolPhoneWallpaperShowActivity a, String u, String n)
    {
        activity = a;
        url = u;
        fileName = n;
    }

    @Override
    public void run() {
        try {
            activity.downloadFile(url, fileName);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
