/*
 * Blocks the Back key in a dialog on GestureActivity by reporting it as handled. Every other key
 * is passed on.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GestureBackKeyListener implements DialogInterface.OnKeyListener {

	final GestureActivity activity;

	GestureBackKeyListener(GestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the event, so Back cannot close the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}

}
