package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.utils.ToastUtils2;

/**
 * 删除分组的结果回调
 * 
 */
class RefreshCallback extends com.nd.moyubox.callback.ResponseCallback2 {
	final FriendListFragment fragment;

	RefreshCallback(FriendListFragment friendlistfragment, Context context) {
		super(context);
		fragment = friendlistfragment;
	}

	@Override
	public void onSuccess(com.nd.moyubox.callback.ApiResponse apiresponse) {
		// Reloads the whole list so the removed groups and friends disappear.
		fragment.onCancel();
		// The toast appears once the reload has been started, not after the reload finishes.
		ToastUtils2.showToast(fragment.activity, "删除成功");
	}
}
