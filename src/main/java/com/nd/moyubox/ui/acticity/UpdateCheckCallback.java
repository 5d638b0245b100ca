/*
 * Handles the version check on the welcome screen. A usable response builds a VersionInfo and
 * hands it to an UpdateManager whose dialog choices go to UpdateDialogListener2, while a null or
 * invalid result shows a server error and closes the activity. Errors fall back to checkVersion
 * with a locally known loading version.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.app.UpdateManager;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.UpdateRsp;
import com.nd.moyubox.model.VersionInfo;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 检测新版本更新回调
 * 
 */
class UpdateCheckCallback extends ResponseCallback2 {
	final WelcomeActivity activity;

	UpdateCheckCallback(WelcomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		// Version 0 is used when no loading data has been saved; when saved data exists and the
		// in-memory AppLoading is set, its version is used; saved data without the in-memory
		// object only shows a server error toast.
		int version = 0;
		if (AppLoadingLoader.getSavedAppLoading(activity) == null) {
			activity.checkVersion(version);
		} else if (CommonApplication.getInstance().getAppLoading() != null) {
			version = CommonApplication.getInstance().getAppLoading().version;
			activity.checkVersion(version);
		} else {
			ToastUtils2.showToastRes(activity, R.string.server_error);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		UpdateRsp result = JsonUtils.fromJson(response.datasets, UpdateRsp.class);
		if (result != null) {
			VersionInfo version = new VersionInfo();
			version.DownLoadUrl = result.download;
			version.IsUpdate = result.isupdate;
			version.Remark = result.remark;
			version.VerCode = result.vercode;
			if (!version.isRight()) {
				ToastUtils2.showToastRes(activity, R.string.server_error);
				activity.finish();
			} else {
				UpdateManager updateManager = new UpdateManager(activity, activity.getMainLooper(), version);
				updateManager.setListener(new UpdateDialogListener2(this, updateManager));
			}
		} else {
			ToastUtils2.showToastRes(activity, R.string.server_error);
			activity.finish();
		}
	}
}
