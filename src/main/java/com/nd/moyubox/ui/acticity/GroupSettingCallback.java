/*
 * After a group settings update succeeds, shows a toast and updates the matching GroupItem in the
 * application-wide list. Its issoundtip gets the soundTip given at construction, and its name is
 * copied from the displayed group name.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.utils.ToastUtils2;

class GroupSettingCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;
	private final int groupId;
	/**
	 * Written to the cached item as a decimal string, so 1 becomes "1".
	 */
	private final int soundTip;

	GroupSettingCallback(GroupInfornationActivity activity, Context mContext, int groupId, int soundTip) {
		super(mContext);
		this.activity = activity;
		this.groupId = groupId;
		this.soundTip = soundTip;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ToastUtils2.showToast(activity.getBaseContext(), "设置成功");
		if (CommonApplication.getInstance().groupItems != null) {
			for (GroupItem group : CommonApplication.getInstance().groupItems) {
				// The loop stops at the first match; if the list is null or nothing matches, the
				// cache is left unchanged.
				if (group.id.equals(groupId + "")) {
					group.issoundtip = soundTip + "";
					// The name comes from groupNameText, which GroupNameSaveListener sets before
					// it sends a rename.
					group.name = activity.groupNameText.getText().toString();
					break;
				}
			}
		}
	}

}
