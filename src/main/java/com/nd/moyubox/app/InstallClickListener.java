/*
 * Positive-button handler for the prompt shown when a downloaded package is already cached: it
 * dismisses the prompt, starts installing that file, then exits the app.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

import com.nd.moyubox.utils.AppLoadingLoader;

import java.io.File;

class InstallClickListener implements android.content.DialogInterface.OnClickListener {
	final UpdateManager manager;
	private final File apkFile;
	
	InstallClickListener(UpdateManager updatemanager, File file) {
		super();
		manager = updatemanager;
		apkFile = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppLoadingLoader.installApk(manager.context, apkFile.getAbsolutePath());
		AppLoadingLoader.exitApp(manager.context);
	}
	
}
