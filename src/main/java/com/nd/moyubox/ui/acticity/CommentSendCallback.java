/*
 * Handles the result of sending a comment on the weibo detail page: success toasts, clears the
 * input and its reply target and refreshes the comment list, and both outcomes re-enable the send
 * button.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class CommentSendCallback extends ResponseCallback2 {
	final WeiboDetialActivity activity;

	CommentSendCallback(WeiboDetialActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ToastUtils2.showToast(activity, "评论成功");
		activity.resetCommentInput();
		activity.bottomInput.setToSomeOne("");
		activity.bottomInput.enableSend();
		activity.container.refreshComments();
	}

	@Override
	public void onError(Exception e) {
		activity.bottomInput.enableSend();
		super.onError(e);
	}
}
