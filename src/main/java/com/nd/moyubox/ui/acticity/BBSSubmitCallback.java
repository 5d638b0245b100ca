/*
 * Finishes a reply submission on the forum detail page: success and failure both set needReset,
 * post message 1 to the detail handler and hide the progress bar, and only success toasts and
 * reloads the replies.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class BBSSubmitCallback extends ResponseCallback2 {
	final BBSDetialActivity activity;

	BBSSubmitCallback(BBSDetialActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.needReset = true;
		ToastUtils2.showToast(activity, "提交成功");
		activity.detailHandler.sendEmptyMessage(1);
		activity.detailView.loadReplies(true);
		activity.showProgressBar(false);
	}

	@Override
	public void onError(Exception e) {
		activity.showProgressBar(false);
		activity.needReset = true;
		activity.detailHandler.sendEmptyMessage(1);
		super.onError(e);
	}
}
