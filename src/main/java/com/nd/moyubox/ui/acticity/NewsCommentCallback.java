/*
 * Result handler for posting a news comment. A failure resets the page index and shows a toast; a
 * success reloads the first page of comments.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class NewsCommentCallback extends ResponseCallback2 {

	final NewsCommentBarListener listener;

	NewsCommentCallback(NewsCommentBarListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
		listener.comments.pageIndex = 0;
		ToastUtils2.showToast(listener.comments, "评论失败！");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		listener.comments.resumed = true;
		listener.comments.loadComments(0);
		listener.comments.pageIndex = 0;
	}

}
