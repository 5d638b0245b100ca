package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * 点击确定创建分组监听
 * 
 */
class InputConfirmListener implements com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener {
	final FriendListFragment fragment;
	// 输入分组名的EditText
	private final EditText editText;

	InputConfirmListener(FriendListFragment friendlistfragment, EditText edittext) {
		fragment = friendlistfragment;
		editText = edittext;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

	@Override
	public boolean onConfirm(View view) {
		// The new group takes the typed name and the checked friends; the request checks the name.
		fragment.submitFriendMove(editText.getText().toString().trim());
		return true;
	}
}
