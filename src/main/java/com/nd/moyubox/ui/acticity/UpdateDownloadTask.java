/*
 * Runnable that calls downloadApk on the given UpdateManager; UpdateDialogListener runs it on a
 * new thread so the download stays off the caller's thread.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.app.UpdateManager;

class UpdateDownloadTask implements Runnable {

    final UpdateDialogListener parentListener;
    private final UpdateManager downloader;

    UpdateDownloadTask(UpdateDialogListener p_parentListener, UpdateManager updatemanager) {
        super();
        parentListener = p_parentListener;
        downloader = updatemanager;
    }

    @Override
    public void run() {
        downloader.downloadApk();
    }
}
