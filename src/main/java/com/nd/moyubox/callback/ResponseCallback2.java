/*
 * Base callback that shows a progress dialog while a request runs. On error it broadcasts the
 * session-related codes, then hands the error to onFailure. BaseRequest calls showProgress when
 * sending, and dismissProgress when a result arrives or the request is cancelled.
 */
package com.nd.moyubox.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.config.BroadcastActions;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 接口回调基类
 * 
 * 成功：onResponse 后 onSuccess；失败：onError（会话注销/过期/维护时广播 action_moyu_app，LEVEL 为错误码），
 * 再 onFailure。请求期间默认显示进度框（上下文为 Activity 时）。
 */
public abstract class ResponseCallback2 implements ResponseCallback {

	protected Context context;

	private boolean showProgress = true;

	private Dialog progressDialog;

	public ResponseCallback2(Context context) {
		this.context = context;
	}

	/**
	 * 收到成功的响应（code 为 0），在 onSuccess 之前
	 */
	public void onResponse(ApiResponse response) {
	}

	@Override
	public void onSuccess(ApiResponse response) {
	}

	@Override
	public void onError(Exception e) {
		if (e instanceof ApiException) {
			int code = ((ApiException) e).getCode();
			if (code == ApiException.CODE_OFFLINE || code == ApiException.CODE_SESSION_EXPIRED
					|| code == ApiException.CODE_MAINTENANCE) {
				Intent intent = new Intent(BroadcastActions.ACTION_MOYU_APP);
				intent.putExtra(BroadcastActions.LEVEL, code);
				context.sendBroadcast(intent);
			}
		}
		// onFailure runs for every error, whether or not a broadcast was sent. Subclasses that
		// override onError call super to keep both steps, as AppLoadingCallback does.
		onFailure(e);
	}

	public void onFailure(Exception e) {
		Logger.logError("接口请求失败", e);
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * Sets the same flag as setShowProgress; it only matters if called before the request is sent.
	 */
	public void setShowLoading(boolean showLoading) {
		this.showProgress = showLoading;
	}

	void showProgress() {
		if (showProgress && context instanceof Activity) {
			// 请求可能在其他线程发出（如录音计时器到时自动发送），进度框在主线程创建
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = ToastUtils2.showProgressDialog((Activity) context);
				}
			});
		}
	}

	void dismissProgress() {
		// When no dialog was created, or it is no longer showing, this only clears the field.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
