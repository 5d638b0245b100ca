/*
 * Opens the personal profile page of a friend tapped in the expandable friend list. The tapped
 * friend's ukey is passed to PersonalMessageActivity as the USER_KEY_EXTRA bundle entry.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.utils.PageRouter;

/**
 * 点击好友：打开该好友的个人资料
 * 
 */
class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
	final FriendListFragment fragment;

	FriendChildClickListener(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Positions index the application's friendGroups, the list the expandable adapter shows.
		FriendChild child = CommonApplication.getInstance().friendGroups.get(groupPosition).list.get(childPosition);
		try {
			// Any exception thrown by the PageRouter call is caught here, so the profile page
			// still opens.
			PageRouter.getInstance().navigateAddList((BaseActivity) fragment.getActivity(), 8);
		} catch (Exception e) {
			e.getStackTrace();
		}
		Bundle bundle = new Bundle();
		bundle.putString(PersonalMessageActivity.USER_KEY_EXTRA, child.ukey);
		fragment.startPage(fragment.activity, PersonalMessageActivity.class, bundle);
		// Returning true tells the ExpandableListView that the click was handled.
		return true;
	}
}
