/*
 * Cancel callback for the update prompt; onCancel takes no action, and that prompt is built
 * non-cancelable.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final UpdateManager manager;
	
	CancelListener(UpdateManager updatemanager) {
		super();
		manager = updatemanager;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
}
