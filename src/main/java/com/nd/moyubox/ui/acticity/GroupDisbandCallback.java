/*
 * After a group is disbanded, removes it from the application-wide group list and deletes its
 * local chats. It then shows a toast and finishes GroupInfornationActivity with RESULT_OK and
 * ACTION_CHAT_DETAIL_OPT_KEY set to "0".
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.utils.ToastUtils2;

class GroupDisbandCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;

	GroupDisbandCallback(GroupInfornationActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Any exception from scanning or removing is swallowed, so chat deletion and the result
		// still happen.
		try {
			for (GroupItem group : CommonApplication.getInstance().groupItems) {
				// groupId is turned into a String to compare it with group.id.
				if (String.valueOf(activity.groupId).equals(group.id)) {
					CommonApplication.getInstance().groupItems.remove(group);
				}
			}
		} catch (Exception e) {
		}
		activity.dataSource.deleteChats(activity, 1, activity.groupId + "", "");
		ToastUtils2.showToast(activity.getApplicationContext(), "解散群组成功");
		Intent intent = new Intent();
		intent.putExtra("ACTION_CHAT_DETAIL_OPT_KEY", "0");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
