/*
 * Confirm handler of the friend remark dialog. It checks the typed remark's length and, when the
 * remark fits, sends it for the profile's userKey. Its return value tells the dialog whether to
 * close.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.EditText;

import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.ToastUtils2;

class FriendRemarkConfirmListener implements CustomDialog.DialogActionListener {

	final PersonalMessageActivity activity;

	private final EditText remarkInput;

	FriendRemarkConfirmListener(PersonalMessageActivity activity,
			EditText remarkInput) {
		this.activity = activity;
		this.remarkInput = remarkInput;
	}

	/**
	 * 为好友设置备注名称
	 */
	@Override
	public boolean onConfirm(View view) {
		// The result stays true unless the remark is too long, in which case the dialog stays open
		// for editing.
		boolean needDisMiss = true;
		final String remark = remarkInput.getText().toString();

		// length() counts UTF-16 units, so seven Chinese characters pass and eight fail; an empty
		// remark passes and is sent.
		if (remark.length() > 7) {
			ToastUtils2.showToast(activity.getBaseContext(),
					"好友备注不能超过7个字符哦");
			needDisMiss = false;
		} else {
			activity.requestReport(remark, activity.userKey);
		}
		return needDisMiss;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
