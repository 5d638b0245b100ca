/*
 * Opens the area-selection screen and hands it the game, area and server indices the recharge
 * screen currently holds.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

/** Listens for area button clicks and navigates to area selection. */
class RechargeAreaClickListener implements View.OnClickListener {

	private final RechargeActivity activity;

	RechargeAreaClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Moves focus off the account input before leaving the screen.
		activity.tv_des.setFocusable(true);
		activity.tv_des.setFocusableInTouchMode(true);
		activity.tv_des.requestFocus();

		Intent intent = new Intent(activity, RechargeAreaSelectActivity.class);
		// Each index is -1 when nothing has been chosen, for example right after the account focus
		// listener resets them.
		intent.putExtra("gameIndex", activity.sGameindex);
		intent.putExtra("areaIndex", activity.sAareaindex);
		intent.putExtra("serIndex", activity.sServerindex);
		// The result is matched by request code 8049.
		activity.startActivityForResult(intent, 8049);
	}
}
