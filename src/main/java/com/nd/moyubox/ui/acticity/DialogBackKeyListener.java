/*
 * Key listener for a SettingActivity dialog. Returning true for keycode 4, KeyEvent.KEYCODE_BACK,
 * consumes back presses so they cannot close the dialog.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final SettingActivity activity;
	DialogBackKeyListener(SettingActivity p_activity)
	{
		super();
		activity = p_activity;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
	  {
	    return i == 4;
	  }
}
