/*
 * Handles the server reply to a charge-card request. The loading dialog is closed on every
 * outcome. A zero code passes control to the activity's onStopped, while any other code shows the
 * message parsed from the reply data.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.widget.Toast;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.RechargeSubmitModel;
import com.nd.moyubox.utils.JsonUtils;

/** Callback for a charge card (czk) recharge request. */
class RechargeChannelCzkOrderCallback extends ResponseCallback2 {

	private final RechargeChannelCzkActivity activity;

	RechargeChannelCzkOrderCallback(RechargeChannelCzkActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The dialog may be null or already closed, hence the double check.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// Only code 0 counts as success. Every other code is treated as a failure message.
		if (response.code == 0) {
			activity.onStopped();
		} else {
			// On failure, datasets is parsed into RechargeSubmitModel to read msg for the toast.
			RechargeSubmitModel base = (RechargeSubmitModel) JsonUtils.fromJson(response.datasets,
					RechargeSubmitModel.class);
			Toast.makeText(activity, base.msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(Exception e) {
		// The base class handles the error first, and then the dialog is closed here.
		super.onError(e);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
