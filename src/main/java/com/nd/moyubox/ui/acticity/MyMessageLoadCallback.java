/*
 * Appends a page of reminders to messageItems after parsing datasets into messageModel, hiding the
 * progress bar and calling onStopped first. On error it calls onStopped before the base handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MyMessageModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 加载提醒消息回调
 *
 */
class MyMessageLoadCallback extends ResponseCallback2 {
	
	final MyConstractsActivity activity;
	
	MyMessageLoadCallback(MyConstractsActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		
		activity.showProgressBar(false);
		activity.onStopped();
		activity.messageModel = JsonUtils.fromJson(response.datasets, MyMessageModel.class);
		activity.messageItems.addAll(activity.messageModel.list);
		// Checks the accumulated list, so an empty page after earlier data still calls
		// hideAboveLayout(1).
		if (activity.messageItems.size() != 0) {
			activity.hideAboveLayout(1);
		}
		// Only a non-empty page moves messagePage to the returned offset and notifies the adapter.
		// An empty page leaves messagePage unchanged and shows a toast.
		if (activity.messageModel.list.size() != 0) {
			//如果没有数据，就不要offset了
			activity.messagePage = activity.messageModel.offset;
			activity.messageAdapter.notifyDataSetChanged();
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
