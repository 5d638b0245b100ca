/*
 * Handler for the "later" button, which is offered only for optional updates: it dismisses the
 * prompt, sends message 1 so UpdateHandler releases the manager, then calls onLater.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

class LaterClickListener implements android.content.DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	LaterClickListener(UpdateManager updatemanager) {
		super();
		manager = updatemanager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.handler.sendEmptyMessage(1);
		if (manager.listener != null) {
			manager.listener.onLater();
		}
	}
	
}
