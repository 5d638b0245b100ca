/*
 * Runs after a notice reply succeeds on the server. It marks that notice dealt with for the given
 * userKey and remark and reloads the notice list into the adapter. Failures reach only the base
 * class handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class NoticeRefreshCallback extends ResponseCallback2 {

	final NoticeActivity activity;

	private final String userKey;

	private final String remark;

	NoticeRefreshCallback(NoticeActivity activity, Context context,
			String userKey, String remark) {
		super(context);
		this.activity = activity;
		this.userKey = userKey;
		this.remark = remark;
	}

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.noticeStore.setNoticeIsDeal(activity, userKey, remark, 3);

		// activity.notices is replaced before the adapter receives it, so both refer to the newly
		// queried list.
		activity.notices = activity.noticeStore.queryChats(activity, "", "", 3,
				0);
		activity.noticeAdapter.setItems(activity.notices);
	}
}
