/*
 * Handles the version check made after the network returns. A valid VersionInfo is handed to an
 * UpdateManager with this as listener. On error, without a valid version, or on onLater, the
 * NetCheckReceiver syncs with the cached startup-data version, or 0 when none is saved.
 */
package com.nd.moyubox.app;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.UpdateRsp;
import com.nd.moyubox.model.VersionInfo;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;

/**
 * 网络恢复后的版本检测回调：有新版本时提示更新，之后（或没有新版本时）重新加载初始化数据
 */
class UpdateCheckCallback extends ResponseCallback2 implements UpdateManager.UpdateListener {
	final NetCheckReceiver receiver;
	private UpdateManager updateManager;

	UpdateCheckCallback(NetCheckReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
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
			// Only a version that passes isRight() creates an UpdateManager. The return skips
			// onLater here, and of the listener callbacks only onLater syncs.
			if (version.isRight()) {
				updateManager = new UpdateManager(context, context.getMainLooper(), version);
				updateManager.setListener(this);
				return;
			}
		}
		onLater();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		onLater();
	}

	@Override
	public void onDownloadStart() {
		// The download runs on a thread of its own, off the thread that calls onDownloadStart.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 下载apk
				updateManager.downloadApk();
			}
		}).start();
	}

	@Override
	public void onLater() {
		// Version 0 is sent when nothing is saved. Otherwise the version comes from the
		// application's cached AppLoading, not from the saved text.
		if (AppLoadingLoader.getSavedAppLoading(context) == null) {
			receiver.syncMessages(0);
		} else {
			receiver.syncMessages(CommonApplication.getInstance().getAppLoading().version);
		}
	}

	@Override
	public void onDownloadCancel() {
		updateManager.release();
	}
}
