/*
 * Completes a post from NewYearMsgAddActivity. Both outcomes re-enable input and clear postTask.
 * Success also shows successText, empties contentEdit and leaves through onBackPressed, while an
 * error toasts the exception message.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

class PublishCallback implements Callback {
	
	final NewYearMsgAddActivity activity;
	
	PublishCallback(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Request<?> request, Response<?> response) {
		ToastUtils2.showToast(activity, activity.successText);
		activity.contentEdit.setText("");
		activity.setInputEnabled(true);
		activity.postTask = null;
		activity.onBackPressed();
	}

	@Override
	public void onError(Context context, Request<?> request, Exception e) {
		ToastUtils2.showToast(activity, e.getMessage());
		activity.setInputEnabled(true);
		activity.postTask = null;
	}
}
