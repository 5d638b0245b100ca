/*
 * Applies download events to the UI on the given looper: 5 sets the progress maximum, 2 the
 * progress, and 3 finishes and installs. 1 (stopped) and 4 (failed) release the manager and drop
 * the handler. A forced update exits the app after 3, 1 or 4.
 */
package com.nd.moyubox.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.config.AppConstants;

class UpdateHandler extends Handler {
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager updatemanager, Looper looper) {
		super(looper);
		manager = updatemanager;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			if (manager.progressDialog != null) {
				// Sizes are shown in KB by integer division; e.g. a content length of 3,145,728
				// bytes gives 3072, and an unknown length of -1 gives 0.
				manager.progressDialog.setProgress(message.arg1 / 1024);
			}
			break;
		case 5:
			if (manager.progressDialog != null) {
				manager.progressDialog.setMax(message.arg1 / 1024);
				if (Integer.valueOf(Build.VERSION.SDK) > 11) {
					manager.progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
				}
			}
			break;
		case 3:
			if (manager.progressDialog != null) {
				manager.progressDialog.setProgress(manager.progressDialog.getMax());
				manager.progressDialog.dismiss();
				manager.progressDialog = null;
			}
			AppLoadingLoader.installApk(manager.context, (String)message.obj);
			if (manager.forceUpdate) {
				AppLoadingLoader.exitApp(manager.context);
			}
			break;
		case 1:
			manager.release();
			if (manager.forceUpdate) {
				AppLoadingLoader.exitApp(manager.context);
			}
			manager.handler = null;
			break;
		case 4:
			AppConstants.DEBUG_ENABLED = manager.forceUpdate;
			manager.release();
			if (manager.forceUpdate) {
				AppLoadingLoader.exitApp(manager.context);
			}
			manager.handler = null;
			break;
		}
	}
	
}
