package com.nd.moyubox.ui.acticity;

import android.view.View;

/** Listens for close button clicks and finishes the activity. */
class RechargeCloseListener implements View.OnClickListener {

	private final RechargeActivity activity;

	RechargeCloseListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the recharge screen without setting a result.
		activity.finish();
	}
}
