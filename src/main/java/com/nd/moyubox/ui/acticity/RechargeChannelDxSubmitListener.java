/*
 * Validates the phone number typed into numberEdit and reduces it to an 11-character number in
 * phoneNumber. It then opens a progress dialog and either submits a custom recharge or registers
 * the receiver, depending on the activity's channel. An empty or unmatched number only shows a
 * toast.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.ToastUtils2;

/** Listens for submit button click and validates the mobile number before submitting. */
class RechargeChannelDxSubmitListener implements android.view.View.OnClickListener {

	private final RechargeChannelDxActivity activity;

	RechargeChannelDxSubmitListener(RechargeChannelDxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result layout is hidden before validation, so it is never left over from a previous
		// attempt.
		activity.infoLayout.setVisibility(View.GONE);
		String tempValue = activity.numberEdit.getText().toString();
		// verify stays 0 unless one of the three accepted formats matches.
		int verify = 0;
		if (tempValue.length() <= 0) {
			Toast.makeText(activity, activity.getString(R.string.recharge_toast_nomoblie),
					Toast.LENGTH_LONG).show();
		} else {
			// Only the prefix and the length are checked, not whether the characters are digits.
			// For example, "86" followed by 11 characters is 13 long, and substring(2, 13) keeps
			// those 11.
			if (tempValue.startsWith("86") && tempValue.length() == 13) {
				activity.phoneNumber = activity.numberEdit.getText().toString().substring(2, 13);
				verify = 1;
			} else if (tempValue.startsWith("+86") && tempValue.length() == 14) {
				activity.phoneNumber = activity.numberEdit.getText().toString().substring(3, 14);
				verify = 1;
			} else if (tempValue.startsWith("1") && tempValue.length() == 11) {
				activity.phoneNumber = activity.numberEdit.getText().toString();
				verify = 1;
			}
			if (verify != 0) {
				// The dialog is stored on the activity so that the reply callbacks can close it.
				activity.loadingDialog = ToastUtils2.showProgressDialog(activity);
				// Compares by value with equals. Any channel other than this one goes through
				// registerMoyuReceiver.
				if (activity.channel.equals("RechargeCustomActivity")) {
					activity.submitCustomRecharge(activity.progress);
				} else {
					activity.registerMoyuReceiver();
				}
			} else {
				Toast.makeText(activity, activity.getString(R.string.recharge_toast_moblieerror),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
