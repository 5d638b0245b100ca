/*
 * Key handler for the update prompt. It swallows Home (key code 3); on Back (4) it dismisses the
 * prompt, reports a cancel to the listener and lets default handling continue.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {

	final UpdateManager manager;
	
	KeyDismissListener(UpdateManager updatemanager) {
		super();
		manager = updatemanager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 3:
			return true;
		case 4:
			dialog.dismiss();
			if(manager.listener != null) {
				manager.listener.onDownloadCancel();
			}
			return false;
		}
		return false;
	}
	
}
