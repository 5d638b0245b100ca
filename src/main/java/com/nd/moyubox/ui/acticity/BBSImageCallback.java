/*
 * Answers an image upload from the forum detail page: success parses the returned image data and
 * sends the pending reply with it, and failure flags the activity for a reset before the base
 * error handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSImageUrl;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class BBSImageCallback extends ResponseCallback2 {
	final BBSDetialActivity activity;
	private final BBSItemDetial.TheBBSReplyList replyList;

	BBSImageCallback(BBSDetialActivity activity, Context context, BBSItemDetial.TheBBSReplyList replyList) {
		super(context);
		this.activity = activity;
		this.replyList = replyList;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		BBSImageUrl bbsImageUrl = JsonUtils.fromJson(response.datasets, BBSImageUrl.class);
		activity.sendReply(replyList, bbsImageUrl.ubb);
		// Recycling waits until sendReply has the markup, and it skips a null or already recycled
		// bitmap.
		if (activity.image != null && !activity.image.isRecycled()) {
			activity.image.recycle();
		}
	}

	@Override
	public void onError(Exception e) {
		activity.needReset = true;
		super.onError(e);
	}
}
