/*
 * Reacts to the update dialog: starting a download runs UpdateDownloadTask2 on a new thread,
 * postponing resumes the welcome flow through checkVersion, and cancelling closes the welcome
 * activity.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.app.UpdateManager;
import com.nd.moyubox.utils.AppLoadingLoader;

class UpdateDialogListener2 implements UpdateManager.UpdateListener {
	final UpdateCheckCallback callback;
	private final UpdateManager updater;

	UpdateDialogListener2(UpdateCheckCallback callback, UpdateManager updater) {
		this.callback = callback;
		this.updater = updater;
	}

	@Override
	public void onDownloadStart() {
		Thread updateThread = new Thread(new UpdateDownloadTask2(this, updater));
		updateThread.start();

	}

	@Override
	public void onLater() {
		if (AppLoadingLoader.getSavedAppLoading(callback.activity) == null) {
			callback.activity.checkVersion(0);
		} else {
			// This branch reads getAppLoading().version, so it relies on the in-memory AppLoading
			// being set whenever saved loading data exists.
			callback.activity.checkVersion(CommonApplication.getInstance().getAppLoading().version);
		}
	}

	@Override
	public void onDownloadCancel() {
		callback.activity.finish();
	}
}
