package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

/**
 * Confirm leaves the main screen for login (or the gesture screen); cancel does nothing here.
 */
class LoginDialogCallback implements CustomDialog.DialogActionListener {
    final MainActivity activity;

    LoginDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onConfirm(View view) {
		// Returning true after launchNextPage reports the confirm action as handled.
		activity.launchNextPage();
		return true;
	}

	@Override
	public boolean onCancel() {
		// Returning false leaves cancel handling to the dialog itself.
		return false;
	}
}
