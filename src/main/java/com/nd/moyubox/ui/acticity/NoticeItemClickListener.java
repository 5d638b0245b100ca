/*
 * Confirm handler of the clear-notices dialog: it saves the max id, deletes the stored notices for
 * value 3, and empties the list shown by the adapter.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

import java.util.ArrayList;

class NoticeItemClickListener implements CustomDialog.DialogActionListener {

	final NoticeActivity activity;

	NoticeItemClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(View view) {
		activity.noticeStore.saveMaxId(activity);
		activity.noticeStore.deleteChats(activity, 3, "", "");

		// A new empty list is used rather than clearing the old one, so the activity and adapter
		// share the new instance.
		activity.notices = new ArrayList<>();
		activity.noticeAdapter.setItems(activity.notices);

		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
