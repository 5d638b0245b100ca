/*
 * Sends the user to pick an account when they are logged in, and otherwise only shows a toast.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.NetworkUtils;

/** Listens for account selection button clicks and navigates to account selection. */
class RechargeAccountClickListener implements View.OnClickListener {

	private final RechargeActivity activity;

	RechargeAccountClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Moving focus to tv_des first takes it away from whichever input held it, before any
		// navigation starts.
		activity.tv_des.setFocusable(true);
		activity.tv_des.setFocusableInTouchMode(true);
		activity.tv_des.requestFocus();

		if (NetworkUtils.isLoggedIn(activity)) {
			Intent intent = new Intent(activity, RechargeAccountSelectActivity.class);
			// The request code 8050 is what identifies this pick when the result comes back to the
			// activity's onActivityResult.
			activity.startActivityForResult(intent, 8050);
		} else {
			Toast.makeText(activity, activity.getString(R.string.recharge_toast_nologin),
					Toast.LENGTH_SHORT).show();
		}
	}
}
