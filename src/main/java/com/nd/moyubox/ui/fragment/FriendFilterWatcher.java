/*
 * Filters the friend search as the user types. On each change it refills fragment.matchedFriends
 * with every friend from allFriends whose name or marks contain the trimmed text, then redraws
 * friendAdapter.
 */
package com.nd.moyubox.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.utils.StringUtils;

/**
 * 搜索好友输入监听：按名字或备注筛选全部好友
 * 
 */
class FriendFilterWatcher implements TextWatcher {
	final FriendListFragment fragment;

	FriendFilterWatcher(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String keyword = editable.toString().trim();
		// matchedFriends is the adapter's own list, so it is refilled in place.
		fragment.matchedFriends.clear();
		// Blank input leaves the results empty rather than listing every friend.
		if (!StringUtils.isBlank(keyword)) {
			for (FriendChild friend : fragment.allFriends) {
				// The match is a case-sensitive substring test. For example, "ab" matches the name
				// "Xabc" or the mark "ab". A null name or null marks simply does not match.
				if ((friend.name != null && friend.name.contains(keyword))
						|| (friend.marks != null && friend.marks.contains(keyword))) {
					fragment.matchedFriends.add(friend);
				}
			}
		}
		fragment.friendAdapter.notifyDataSetChanged();
	}
}
