/*
 * Confirm handler of a profile dialog: confirming sends the profile save request and returns true,
 * while cancelling returns false and does nothing else.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class PersonalMessageCancelListener implements CustomDialog.DialogActionListener {

	final PersonalMessageActivity activity;

	PersonalMessageCancelListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View view) {
		activity.requestSaveProfile();
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
