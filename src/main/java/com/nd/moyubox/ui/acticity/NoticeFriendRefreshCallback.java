/*
 * Runs after a friend request is handled on the server. It marks the matching notice dealt with
 * and reloads the notice list into the adapter. It then broadcasts ACTION_UPDATE_VIEW with zone
 * FRIEND_LIST_REFRESH so friend lists elsewhere refresh.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class NoticeFriendRefreshCallback extends ResponseCallback2 {

	final NoticeActivity activity;

	private final String userKey;

	private final String remark;

	NoticeFriendRefreshCallback(NoticeActivity activity, Context context,
			String userKey, String remark) {
		super(context);
		this.activity = activity;
		this.userKey = userKey;
		this.remark = remark;
	}

	@Override
	public void onError(Exception exception) {
		// On error the notice is left as it is, and only the base class reacts.
		super.onError(exception);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.noticeStore.setNoticeIsDeal(activity, userKey, remark, 3);

		// The list is read again with the same value 3 used for marking, and activity.notices is
		// replaced before the adapter receives it.
		activity.notices = activity.noticeStore.queryChats(activity, "", "", 3,
				0);
		activity.noticeAdapter.setItems(activity.notices);

		Intent updateView = new Intent("ACTION_UPDATE_VIEW");
		updateView.putExtra("INTENT_ZONE",
				"FRIEND_LIST_REFRESH");
		activity.sendBroadcast(updateView);

	}
}
