/*
 * Handles the result of sending flowers from the personal page. Success updates the app-wide
 * flower details by the sent count, starts the header flower task with that count and broadcasts
 * ACTION_UPDATE_VIEW for the main slider's flower zone.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class FlowerCountCallback extends ResponseCallback2 {
	final WeiboPersonalActivity activity;
	private final int count;

	FlowerCountCallback(WeiboPersonalActivity activity, Context context, int count) {
		super(context);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// The toast text comes from the ApiException description and is shown after the base error
		// handling has run.
		ApiException ex = (ApiException) e;
		ToastUtils2.showToast(activity, ex.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse response) {
		final CommonApplication app = CommonApplication.getInstance();
		app.getFlowerDetails().modifyLstNum(count);
		activity.headerView.startFlowerTask(count);
		Intent intent2 = new Intent();
		intent2.setAction("ACTION_UPDATE_VIEW");
		intent2.putExtra("INTENT_ZONE", "MAIN_SLIDER_FLOWER");
		activity.sendBroadcast(intent2);
	}

}
