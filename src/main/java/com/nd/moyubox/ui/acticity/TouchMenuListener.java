/*
 * Confirm and cancel actions for a CustomDialog over NewYearMsgAddActivity; only confirm has an
 * effect, which is to close the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class TouchMenuListener implements CustomDialog.DialogActionListener {
	
	final NewYearMsgAddActivity activity;
	
	TouchMenuListener(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View view) {
		activity.finish();
		// Returning true after leaving the editor; cancel returns false.
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
