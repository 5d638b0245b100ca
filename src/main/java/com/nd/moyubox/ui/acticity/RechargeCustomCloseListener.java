package com.nd.moyubox.ui.acticity;

import android.view.View;

/** Listens for close button clicks and finishes the activity. */
class RechargeCustomCloseListener implements View.OnClickListener {

	private final RechargeCustomActivity activity;

	RechargeCustomCloseListener(RechargeCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the custom recharge screen.
		activity.finish();
	}
}
