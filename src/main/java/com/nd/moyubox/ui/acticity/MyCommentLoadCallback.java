/*
 * Handles a page of comment messages for MyConstractsActivity. It hides the progress bar, calls
 * onStopped, parses datasets into commentModel and appends a non-empty page to commentItems; an
 * empty page shows a no-more-data toast instead. Errors call onStopped before the base handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MyCommentModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 加载评论消息回调
 *
 */
class MyCommentLoadCallback extends ResponseCallback2 {
	
	final MyConstractsActivity activity;
	
	MyCommentLoadCallback(MyConstractsActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		
		activity.showProgressBar(false);
		activity.onStopped();
		activity.commentModel = JsonUtils.fromJson(response.datasets, MyCommentModel.class);
		if (activity.commentModel.list.size() != 0) {
			activity.hideAboveLayout(2);
			activity.commentItems.addAll(activity.commentModel.list);
		} else {
			ToastUtils2.showToast(activity.getBaseContext(), "没有更多数据了，亲!");
		}

		// The adapter is notified on both branches, so the list redraws even when nothing was
		// added.
		activity.commentAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onError(Exception e) {
		activity.onStopped();
		super.onError(e);
	}
}
