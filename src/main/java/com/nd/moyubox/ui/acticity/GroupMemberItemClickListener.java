/*
 * Handles taps on GroupMemberActivity's member list. A row position is one ahead of its index in
 * members, so row 1 is members[0]. In view mode a tap opens that member's profile. In remove or
 * set-admin mode a tap toggles selection, except in three cases. The owner (role 2) is always
 * refused. An admin (role 1) can be removed only by the user whose ukey matches getAdminUkey().
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.GroupMemberItem;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

	final GroupMemberActivity activity;

	GroupMemberItemClickListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	// groupOpType: 1 = view list, 2 = remove members, 3 = set admins
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no members nothing happens, so no index is read.
		if (activity.members.size() == 0) {
			return;
		}
		// Outside view mode, position 0 and anything past the last member are ignored; view mode
		// skips this range check.
		if (activity.groupOpType != 1
				&& (position < 1 || position > activity.members.size())) {
			return;
		}
		if (activity.groupOpType == 1) {
			// Example: position 3 opens members[2].
			activity.openPersonalMessage(position - 1);
		} else if (((GroupMemberItem) activity.members.get(position - 1)).role == 2
				&& activity.groupOpType == 3) {
			ToastUtils2.showToast(activity, "群主无法设置为管理员");
		} else if (activity.groupOpType == 2
				&& ((GroupMemberItem) activity.members.get(position - 1)).role == 2) {
			ToastUtils2.showToast(activity, "无法剔除群主");
		} else if (!NetworkUtils.getUserInfo(activity.getApplicationContext()).ukey
				.equals(activity.getAdminUkey())
				&& activity.groupOpType == 2
				&& ((GroupMemberItem) activity.members.get(position - 1)).role == 1) {
			ToastUtils2.showToast(activity, "没有权限剔除管理员");
		} else {
			// The adapter is notified after the toggle so the row redraws with its new state.
			activity.adapter.toggleSelection(position - 1);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
