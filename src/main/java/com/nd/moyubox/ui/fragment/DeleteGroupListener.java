package com.nd.moyubox.ui.fragment;

import android.view.View;

/**
 * 点击确定删除分组监听
 * 
 */
class DeleteGroupListener implements com.nd.moyubox.ui.widget.CustomDialog.DialogActionListener {
	final FriendListFragment fragment;

	DeleteGroupListener(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

	@Override
	public boolean onConfirm(View view) {
		// Sends the checked groups and friends, in the "group;ukey" form with "group;0" for a
		// whole group.
		fragment.createFriendGroup();
		return true;
	}
}
