/*
 * Confirm handler of the report dialog: it sends UkeyRequest for the profile's userKey, and
 * ReportCallback handles the reply.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.request.UkeyRequest;
import com.nd.moyubox.ui.widget.CustomDialog;

class ReportClickListener implements CustomDialog.DialogActionListener {

	final PersonalMessageActivity activity;

	ReportClickListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View view) {
		new UkeyRequest(activity, activity.userKey).execute(new ReportCallback(
				this, activity));
		// Returns true at once, before the request finishes.
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
