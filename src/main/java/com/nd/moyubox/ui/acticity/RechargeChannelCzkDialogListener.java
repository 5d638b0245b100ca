package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.moyubox.R;

/** Dialog listener that sets an OK result and finishes the activity. */
class RechargeChannelCzkDialogListener implements DialogInterface.OnClickListener {

	private final RechargeChannelCzkActivity activity;

	RechargeChannelCzkDialogListener(RechargeChannelCzkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent();
		// RESULT_OK tells the caller the recharge finished.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		// Must follow finish so the exit slides to the bottom.
		activity.overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
	}
}
