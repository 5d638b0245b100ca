/*
 * Runs UpdateManager.downloadApk; UpdateDialogListener2 starts it on a new thread so the download
 * does not block the caller.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.app.UpdateManager;

class UpdateDownloadTask2 implements Runnable {
	final UpdateDialogListener2 callback;
	private final UpdateManager updater;

	UpdateDownloadTask2(UpdateDialogListener2 callback, UpdateManager updater) {
		this.callback = callback;
		this.updater = updater;
	}

	@Override
	public void run() {
		// 下载apk
		updater.downloadApk();
	}

}
