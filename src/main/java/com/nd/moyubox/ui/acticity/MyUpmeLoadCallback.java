/*
 * Parses a page of likes into upModel and appends its list to upItems, after hiding the progress
 * bar and calling onStopped. Errors call onStopped before the base handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MyUpmodel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 加载点赞提醒消息
 *
 */
class MyUpmeLoadCallback extends ResponseCallback2 {
	
	final MyConstractsActivity activity;
	
	MyUpmeLoadCallback(MyConstractsActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.showProgressBar(false);
		activity.onStopped();
		activity.upModel = JsonUtils.fromJson(response.datasets, MyUpmodel.class);
		activity.upItems.addAll(activity.upModel.list);
		// Tests the whole accumulated list, so hideAboveLayout(3) runs whenever any like is held.
		if(activity.upItems.size() != 0){
			activity.hideAboveLayout(3);
		}

		// Only a non-empty page advances upPage to the returned offset and refreshes the adapter;
		// an empty one shows a toast.
		if (activity.upModel.list.size() != 0) {
			activity.upPage = activity.upModel.offset;
			activity.upAdapter.notifyDataSetChanged();
		} else {
			ToastUtils2.showToast(activity.getBaseContext(), "没有更多数据了，亲!");
		}
	}
	
	@Override
	public void onError(Exception e) {
		activity.onStopped();
		super.onError(e);
	}
}
