/*
 * Shows a "report succeeded" toast on the profile screen when the report request succeeds;
 * failures are left to the base class.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class ReportCallback extends ResponseCallback2 {

	final ReportClickListener listener;

	ReportCallback(ReportClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ToastUtils2.showToast(listener.activity, "举报成功!");
	}
}
