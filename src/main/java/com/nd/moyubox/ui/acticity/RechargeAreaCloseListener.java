package com.nd.moyubox.ui.acticity;

import android.view.View;

/** Listens for close button clicks and finishes the activity. */
class RechargeAreaCloseListener implements View.OnClickListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaCloseListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the area selection screen without a result.
		activity.finish();
	}
}
