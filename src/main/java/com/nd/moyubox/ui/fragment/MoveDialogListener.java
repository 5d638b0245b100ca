/*
 * Confirms a copy or move of the checked friends to the group whose id is stored as the dialog
 * row's tag. The stored type is passed to moveFriends as the mode.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.moyubox.utils.ToastUtils2;

/**
 * 点击复制分组监听
 * 
 */
class MoveDialogListener implements com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener {
	final FriendListFragment fragment;
	private final LinearLayout layout;
	// 1 copies the checked friends, 2 moves them
	private final int type;

	MoveDialogListener(FriendListFragment friendlistfragment, LinearLayout linearlayout) {
		// Defaults to type 1, the variant that the copy button uses.
		this(friendlistfragment, linearlayout, 1);
	}

	MoveDialogListener(FriendListFragment friendlistfragment, LinearLayout linearlayout, int type) {
		fragment = friendlistfragment;
		layout = linearlayout;
		this.type = type;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

	@Override
	public boolean onConfirm(View view1) {
		// The tag is set when the dialog opens and changed by a popup pick. When there is no tag,
		// a hint toast is shown and nothing is sent.
		if (layout.getTag() != null) {
			fragment.moveFriends(layout.getTag().toString(),
					type, fragment.friendList.getCheckedString(2));
		} else {
			ToastUtils2.showToast(
					fragment.activity,
					fragment.activity
							.getString(com.nd.moyubox.R.string.friend_dialog_move_choose));
		}

		return true;
	}
}
