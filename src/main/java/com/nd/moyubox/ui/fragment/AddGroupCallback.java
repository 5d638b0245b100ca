package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.request.CreateGroupRequest;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 创建分组的结果回调
 * 
 */
class AddGroupCallback extends com.nd.moyubox.callback.ResponseCallback2 {
	final FriendListFragment fragment;

	AddGroupCallback(FriendListFragment friendlistfragment, Context context,
			CreateGroupRequest createGroupRequest) {
		super(context);
		fragment = friendlistfragment;
	}

	@Override
	public void onSuccess(com.nd.moyubox.callback.ApiResponse apiresponse) {
		// Reloads the whole list so the new group and its members come from the server.
		fragment.onCancel();
		ToastUtils2.showToast(fragment.activity, "创建分组成功");
	}

	@Override
	public void onFailure(Exception exception) {
		// Base handling runs first, then the message for the request's own errors.
		super.onFailure(exception);
		// The request's own checks (blank or too long name) carry the text to show.
		if (exception instanceof ApiException) {
			ToastUtils2.showToast(fragment.activity, ((ApiException) exception).getDescription());
		}
	}
}
