/*
 * Confirm handler for a CustomDialog on GroupInfornationActivity. Confirming calls leaveGroup and
 * returns true. Cancelling does nothing and returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class GroupInfoLongClickHandler implements CustomDialog.DialogActionListener {

	final GroupInfornationActivity activity;

	GroupInfoLongClickHandler(GroupInfornationActivity groupInfornationActivity) {
		this.activity = groupInfornationActivity;
	}

	@Override
	public boolean onConfirm(View v) {
		activity.leaveGroup();
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
