/*
 * Dialog key listener that reports the Back key as handled, so Back does not dismiss the dialog.
 */
package com.nd.moyubox.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK);
	}
}
