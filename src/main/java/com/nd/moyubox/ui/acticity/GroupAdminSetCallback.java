/*
 * Ends a set-admin request from GroupMemberActivity. On success it hides the progress bar, shows a
 * confirmation toast and closes the screen. On failure it hides the bar and gives the exception to
 * the base class.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class GroupAdminSetCallback extends ResponseCallback2 {
	final GroupMemberActivity activity;

	GroupAdminSetCallback(GroupMemberActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.showProgressBar(false);
		ToastUtils2.showToast(activity, "设置管理员成功");
		activity.finish();
	}

	@Override
	public void onFailure(Exception exception) {
		activity.showProgressBar(false);
		super.onFailure(exception);
	}

}
