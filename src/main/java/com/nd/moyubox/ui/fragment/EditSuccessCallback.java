/*
 * Handles a successful group-member edit by reloading the friend list through the fragment's
 * onCancel and showing a 编辑成功 toast.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.utils.ToastUtils2;

/**
 * 提交移动好友的结果回调
 * 
 */
class EditSuccessCallback extends com.nd.moyubox.callback.ResponseCallback2 {
	final FriendListFragment fragment;

	EditSuccessCallback(FriendListFragment friendlistfragment, Context context) {
		super(context);
		fragment = friendlistfragment;
	}

	@Override
	public void onSuccess(com.nd.moyubox.callback.ApiResponse apiresponse) {
		fragment.onCancel();
		ToastUtils2.showToast(fragment.activity, "编辑成功");
	}
}
