package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.moyubox.utils.ToastUtils2;

/**
 * 点击移动分组监听
 * 
 */
class MoveGroupListener implements com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener {
	final FriendListFragment fragment;
	// 保存所选分组id的View
	private final LinearLayout layout;

	MoveGroupListener(FriendListFragment friendlistfragment, LinearLayout linearlayout) {
		fragment = friendlistfragment;
		layout = linearlayout;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

	@Override
	public boolean onConfirm(View view1) {
		// Same as the copy dialog, but with type 2, which moves the checked friends instead of
		// copying them.
		if (layout.getTag() != null) {
			fragment.moveFriends(layout.getTag().toString(),
					2, fragment.friendList.getCheckedString(2));
		} else {
			ToastUtils2.showToast(
					fragment.activity,
					fragment.activity
							.getString(com.nd.moyubox.R.string.friend_dialog_move_choose));
		}
		return true;
	}
}
