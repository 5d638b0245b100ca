/*
 * After leaving a group succeeds, asks GroupFragment to refresh its groups and deletes the group's
 * local chats. It then shows a toast and finishes GroupInfornationActivity with RESULT_OK and
 * ACTION_CHAT_DETAIL_OPT_KEY "0", the same result GroupDisbandCallback gives. Failure uses the
 * base handling.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.fragment.GroupFragment;
import com.nd.moyubox.utils.ToastUtils2;

class GroupQuitCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;

	GroupQuitCallback(GroupInfornationActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		GroupFragment.refreshGroups(activity);
		Intent intent = new Intent();
		activity.dataSource.deleteChats(activity, 1, activity.groupId + "", "");
		ToastUtils2.showToast(activity.getApplicationContext(), "退出群组成功");
		intent.putExtra("ACTION_CHAT_DETAIL_OPT_KEY", "0");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
