/*
 * Confirm handler for a CustomDialog on GroupInfornationActivity. Confirming calls
 * refreshGroupRole and returns true. Cancelling does nothing and returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class GroupInfoLongClickListener implements CustomDialog.DialogActionListener {

	final GroupInfornationActivity activity;

	GroupInfoLongClickListener(GroupInfornationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View v) {
		activity.refreshGroupRole();
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
