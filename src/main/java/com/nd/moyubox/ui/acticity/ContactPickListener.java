package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/** Opens the contact list; the picked contact comes back to onActivityResult under 8056. */
class ContactPickListener implements View.OnClickListener {

	private final RechargeChannelDxActivity activity;

	ContactPickListener(RechargeChannelDxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ACTION_PICK on Contacts returns the picked contact's URI in the result, not a phone
		// number.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// 8056 must differ from the page's other request codes, or onActivityResult would mix up
		// the results.
		activity.startActivityForResult(intent, 8056);
	}
}
