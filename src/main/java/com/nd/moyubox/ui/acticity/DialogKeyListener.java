/*
 * Returns true only for KEYCODE_BACK, so the back key counts as handled and cannot dismiss the
 * dialog, while every other key passes on.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    DialogKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
