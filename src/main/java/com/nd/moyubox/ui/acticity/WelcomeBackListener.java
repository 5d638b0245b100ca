/*
 * Dialog listener for the welcome screen: confirming finishes the activity and returns true, and
 * cancelling returns false and does nothing else.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class WelcomeBackListener implements CustomDialog.DialogActionListener {
	final WelcomeActivity activity;

	WelcomeBackListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View v) {
		activity.finish();
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
