/*
 * Connects the expandable list's pull listener to the fragment, so each onRefresh starts
 * loadFriends on the owning FriendListFragment.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;

/**
 * 下拉刷新：重新获取好友列表
 * 
 */
class FriendPickerListener implements ChooseFriend_ExpandList.PullListener {
	final FriendListFragment fragment;

	FriendPickerListener(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadFriends();
	}
}
