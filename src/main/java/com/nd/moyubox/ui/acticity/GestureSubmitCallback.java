/*
 * Handles the result of a GestureActivity request. Success and failure run the same steps. They
 * dismiss the progress dialog, may clear the value stored under the activity's ukey, and may check
 * the socket and go back. Failure then gives the exception to the base class.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class GestureSubmitCallback extends ResponseCallback2 {

	/**
	 * When true, both success and failure check the socket and leave the screen.
	 */
	private final boolean exitOnSuccess;
	/**
	 * When true, both outcomes save an empty string under activity.ukey.
	 */
	private final boolean notifyOnSuccess;
	final GestureActivity activity;

	GestureSubmitCallback(GestureActivity activity, Context mContext, boolean notifyOnSuccess, boolean exitOnSuccess) {
		super(mContext);
		this.activity = activity;
		this.notifyOnSuccess = notifyOnSuccess;
		this.exitOnSuccess = exitOnSuccess;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.progressDialog.dismiss();
		if (notifyOnSuccess) {
			activity.settingsManager.saveValue(activity, activity.ukey, "");
		}
		if (exitOnSuccess) {
			activity.checkSocketConnection();
			activity.onBackPressed();
		}
	}

	@Override
	public void onFailure(Exception exception) {
		activity.progressDialog.dismiss();
		if (notifyOnSuccess) {
			activity.settingsManager.saveValue(activity, activity.ukey, "");
		}
		if (exitOnSuccess) {
			activity.checkSocketConnection();
			activity.onBackPressed();
		}
		// Base failure handling runs last, after the activity has been updated.
		super.onFailure(exception);
	}

}
