/*
 * Handles loading data fetched on the welcome screen. Unless the body is the literal "true", it is
 * saved through AppLoadingLoader and parsed into an AppLoading held by the application. Stored
 * personal info then leads to registering the receiver, otherwise the app moves on to
 * NativeActivity or MainActivity. An API error with code 6 clears saved loading data.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 欢迎页加载数据回调
 * 
 */
class WelcomeLoginCallback extends ResponseCallback2 {
	final WelcomeActivity activity;

	WelcomeLoginCallback(WelcomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		if (!"true".equals(response.datasets)) {
			AppLoadingLoader.saveAppLoading(activity, response.datasets);
			// AppLoadingTypeToken supplies the Type for fromJsonWithType; the saved copy is
			// written before parsing, so it is kept even if parsing fails.
			AppLoading appLoading = JsonUtils.fromJsonWithType(response.datasets, new AppLoadingTypeToken(this).getType());
			CommonApplication.getInstance().setAppLoading(appLoading);
		}
		PersonalMsg personalMsg = NetworkUtils.getPersonalMsg(activity);
		if (personalMsg != null) {
			CommonApplication.getInstance().setPersonalMsg(personalMsg);
			activity.registerMoyuReceiver();
		} else if (activity.nativeFlagChanged) {
			final Intent intent = new Intent(activity, NativeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		if (e instanceof ApiException) {
			ApiException ae = (ApiException) e;
			if (ae.getCode() == 6) {
				AppLoadingLoader.clearAppLoading(activity);
			}
		}
	}
}
