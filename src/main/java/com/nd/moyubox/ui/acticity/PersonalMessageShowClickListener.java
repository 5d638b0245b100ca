/*
 * Retry click on the profile screen: shows the progress bar, hides the retry view, and requests
 * the personal info again.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class PersonalMessageShowClickListener implements View.OnClickListener {

	final PersonalMessageActivity activity;

	PersonalMessageShowClickListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.retryView.setVisibility(View.GONE);
		activity.requestPersonalInfo();
	}
}
