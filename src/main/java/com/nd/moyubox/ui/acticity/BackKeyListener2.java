/*
 * Dialog key listener that consumes Back by returning true, so Back cannot dismiss the dialog;
 * other keys return false and are handled normally.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽返回键
 *
 */
class BackKeyListener2 implements DialogInterface.OnKeyListener {
	
	final AllegeActivity activity;
	
	BackKeyListener2(AllegeActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
