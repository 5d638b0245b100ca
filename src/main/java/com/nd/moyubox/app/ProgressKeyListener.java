/*
 * Key handler that consumes Back (key code 4) so it cannot close the download progress dialog;
 * other keys pass on.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final UpdateClickListener owner;
	
	ProgressKeyListener(UpdateClickListener updateclicklistener) {
		super();
		owner = updateclicklistener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == 4;
	}
}
