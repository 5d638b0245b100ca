/*
 * After a successful join request on GroupInfornationActivity, disables exitButton and gives it a
 * gray background, then shows a toast saying the request was sent. Failure gets only the base
 * class handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class GroupApplyCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;

	GroupApplyCallback(GroupInfornationActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.exitButton.setEnabled(false);
		activity.exitButton.setBackgroundResource(R.drawable.icon_btnconfirm_gray);
		ToastUtils2.showToast(activity, "已发送申请");
	}

}
