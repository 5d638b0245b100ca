/*
 * Confirm handler that submits the selection made in GroupMemberActivity. The selected keys arrive
 * as one comma-separated string. Remove mode (2) sends them to deleteMember if any are selected.
 * Set-admin mode (3) sends them to addMember if there are at most three. A rejected submission
 * shows a toast and hides the progress bar again.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class GroupMemberSubmitListener implements CustomDialog.DialogActionListener {

	final GroupMemberActivity activity;

	GroupMemberSubmitListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	// groupOpType: 2 = remove members, 3 = set admins
	@Override
	public boolean onConfirm(View v) {
		String members = activity.adapter.getSelectedKeys();
		if (activity.groupOpType != 2
				&& activity.groupOpType != 3
				&& StringUtils.isBlank(members)) {
			ToastUtils2.showToast(activity, "您未选中任何成员");
		} else {
			activity.showProgressBar(true);
			if (activity.groupOpType == 2) {
				if (StringUtils.isBlank(members)) {
					ToastUtils2.showToast(activity, "请选择要剔除的人员");
					activity.showProgressBar(false);
				} else {
					activity.deleteMember(activity.adapter.getSelectedKeys());
				}
			} else if (activity.groupOpType == 3) {
				// Example: "a,b,c,d" splits into 4 parts and is rejected, while "a,b,c" is
				// accepted.
				if (members.split(",").length > 3) {
					ToastUtils2.showToast(activity, "管理员数目不能超过3个");
					activity.showProgressBar(false);
				} else {
					activity.addMember(activity.adapter.getSelectedKeys());
				}
			}
		}
		// Returns true in every case, including after a rejection toast.
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
