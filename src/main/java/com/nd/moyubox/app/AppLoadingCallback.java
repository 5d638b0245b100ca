/*
 * Handles the answer to the startup-data request made after the network returns. New data is saved
 * through AppLoadingLoader and, once parsed into AppLoading, replaces the application's cached
 * copy. An error with code 6 clears the saved data, after the base class has done its own error
 * handling.
 */
package com.nd.moyubox.app;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 网络恢复后加载初始化数据的回调：有新数据时保存并更新应用中的缓存
 */
class AppLoadingCallback extends ResponseCallback2 {
	final NetCheckReceiver receiver;

	AppLoadingCallback(NetCheckReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// "true" means the saved data is up to date.
		if (!"true".equals(response.datasets)) {
			// The raw text is saved before parsing, so the stored copy and the cached object come
			// from the same datasets.
			AppLoadingLoader.saveAppLoading(context, response.datasets);
			AppLoading appLoading = JsonUtils.fromJson(response.datasets, AppLoading.class);
			CommonApplication.getInstance().setAppLoading(appLoading);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// Only code 6 is matched here, so any other error leaves the saved data as it was.
		if (e instanceof ApiException && ((ApiException) e).getCode() == 6) {
			AppLoadingLoader.clearAppLoading(context);
		}
	}
}
