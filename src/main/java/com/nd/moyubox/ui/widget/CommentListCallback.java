package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.WeiboCommenModel;
import com.nd.moyubox.utils.JsonUtils;

/**
 * Comment list of the post (14-12): replaces the comment rows; message 4 hides the progress that
 * setItem showed with message 3.
 */
class CommentListCallback extends ResponseCallback2 {
	final WeiboContainer3Page page;

	CommentListCallback(WeiboContainer3Page page, Context context) {
		super(context);
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		page.commentModel = JsonUtils.fromJson(response.datasets, WeiboCommenModel.class);
		// Old rows are removed first, or a reload would list every comment twice.
		page.commentContainer.removeAllViews();
		page.addCommentViews();
		page.handler.sendEmptyMessage(4);
	}

	@Override
	public void onFailure(Exception exception) {
		super.onFailure(exception);
		// Failure also sends 4, so the progress shown for message 3 does not stay.
		page.handler.sendEmptyMessage(4);
	}
}
