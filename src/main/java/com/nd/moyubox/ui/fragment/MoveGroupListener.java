package com.nd.moyubox.ui.fragment;

import android.widget.LinearLayout;

/**
 * 点击移动分组监听
 * 
 * Same as the copy dialog, but with type 2, which moves the checked friends instead of copying
 * them.
 */
class MoveGroupListener extends MoveDialogListener {

	// layout 保存所选分组id的View
	MoveGroupListener(FriendListFragment friendlistfragment, LinearLayout linearlayout) {
		// Only the type differs from the copy dialog; the layout is passed on unchanged.
		super(friendlistfragment, linearlayout, 2);
	}
}
