/*
 * Checks a new group name typed into nameInput. A name longer than 10 characters or blank is
 * refused with a toast. Otherwise the name is shown and resultPending is set, so the back button
 * returns it. updateGroupSettings is then called with 1 and the name.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class GroupNameSaveListener implements CustomDialog.DialogActionListener {

	final GroupInfornationActivity activity;

	GroupNameSaveListener(GroupInfornationActivity groupInfornationActivity) {
		this.activity = groupInfornationActivity;
	}

	@Override
	public boolean onConfirm(View v) {
		// The length check comes first, so a name of 11 spaces gets the too-long toast, not the
		// blank one.
		if (activity.nameInput.getText().toString().length() > 10) {
			ToastUtils2.showToast(activity.getBaseContext(), "群组名字不能超过10个字");
		} else if (StringUtils.isBlank(activity.nameInput.getText().toString())) {
			ToastUtils2.showToast(activity.getBaseContext(), "群组名字不能为空");
		} else {
			activity.groupNameText.setText(activity.nameInput.getText().toString());
			activity.resultPending = true;
			activity.updateGroupSettings(activity.groupId, 1, activity.nameInput.getText().toString(), 0, 0, "");
		}
		// Returns true even when the name was refused.
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
