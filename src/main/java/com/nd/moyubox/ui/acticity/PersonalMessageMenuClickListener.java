/*
 * Opens the picker on the profile screen when the menu view is clicked, but only while
 * activity.mode is 3; in other modes the click does nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class PersonalMessageMenuClickListener implements View.OnClickListener {

	final PersonalMessageActivity activity;

	PersonalMessageMenuClickListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mode == 3) {
			activity.showPicker();
		}
	}
}
