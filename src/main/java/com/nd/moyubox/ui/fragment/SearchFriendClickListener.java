/*
 * Opens the personal profile of a friend tapped in the search results. The friend's ukey is read
 * from matchedFriends at the tapped position.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.utils.PageRouter;

/**
 * 点击搜索结果：打开该好友的个人资料
 * 
 */
class SearchFriendClickListener implements AdapterView.OnItemClickListener {
	final FriendListFragment fragment;

	SearchFriendClickListener(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// An exception thrown by the PageRouter call is caught, so the profile page still
			// opens.
			PageRouter.getInstance().navigateAddList((BaseActivity) fragment.getActivity(), 8);
		} catch (Exception e) {
			e.getStackTrace();
		}
		Bundle bundle = new Bundle();
		// The position is used directly as an index into matchedFriends, so the results list must
		// have no header rows.
		bundle.putString(PersonalMessageActivity.USER_KEY_EXTRA, fragment.matchedFriends.get(position).ukey);
		fragment.startPage(fragment.activity, PersonalMessageActivity.class, bundle);
	}
}
