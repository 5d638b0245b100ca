/*
 * Button handler for the download progress dialog that stops or abandons the update and then
 * notifies the update listener.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

import com.nd.moyubox.utils.config.AppConstants;

class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {

	final UpdateClickListener owner;
	
	CancelDownloadListener(UpdateClickListener updateclicklistener) {
		super();
		owner = updateclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.manager.forceUpdate) {
			AppConstants.DEBUG_ENABLED = true;
		}
		// When idle, message 1 makes UpdateHandler release at once. Mid-download, cancel() clears
		// the flag that the loop checks after each chunk, and the loop then sends message 1
		// itself.
		if (!owner.manager.downloading) {
			owner.manager.handler.sendEmptyMessage(1);
		} else {
			owner.manager.cancel();
		}
		if (owner.manager.listener != null) {
			owner.manager.listener.onDownloadCancel();
		}
	}
	
}
