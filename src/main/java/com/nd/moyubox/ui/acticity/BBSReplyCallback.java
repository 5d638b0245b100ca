/*
 * First step of replying on the forum detail page: success parses the reply prefix message and
 * stores it on the activity before calling submitReply with the captured reply list, while failure
 * sets needReset before the base error handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.model.BBSReplyPrefixMSG;
import com.nd.moyubox.utils.JsonUtils;

class BBSReplyCallback extends ResponseCallback2 {
	final BBSDetialActivity activity;
	private final BBSItemDetial.TheBBSReplyList replyList;

	BBSReplyCallback(BBSDetialActivity activity, Context context, BBSItemDetial.TheBBSReplyList replyList) {
		super(context);
		this.activity = activity;
		this.replyList = replyList;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		BBSReplyPrefixMSG replyPrefix = JsonUtils.fromJson(response.datasets, BBSReplyPrefixMSG.class);
		activity.replyPrefix = replyPrefix;
		activity.submitReply(replyList);
	}

	@Override
	public void onError(Exception e) {
		activity.needReset = true;
		super.onError(e);
	}
}
