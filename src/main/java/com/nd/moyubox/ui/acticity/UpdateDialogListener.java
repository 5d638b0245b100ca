/*
 * Reacts to choices in the update prompt. Starting the download runs downloadApk through
 * UpdateDownloadTask on a new thread, while the later and cancel choices do nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.app.UpdateManager;

class UpdateDialogListener implements UpdateManager.UpdateListener {

    final AppUpdateCallback parentCallback;
    private final UpdateManager downloader;

    UpdateDialogListener(AppUpdateCallback p_parentCallback, UpdateManager updatemanager) {
        super();
        parentCallback = p_parentCallback;
        downloader = updatemanager;
    }

    @Override
    public void onDownloadStart() {
        (new Thread(new UpdateDownloadTask(this, downloader))).start();
    }

    @Override
    public void onLater() {
    }

    @Override
    public void onDownloadCancel() {
    }
}
