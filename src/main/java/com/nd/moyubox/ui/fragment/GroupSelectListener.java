/*
 * Applies a pick from the group popup: the name goes into the TextView, and the group's id becomes
 * the anchor view's tag.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.model.FriendGroup;

/**
 * 选择分组监听
 * 
 */
class GroupSelectListener implements com.nd.moyubox.ui.widget.DropDownPopupWindow.OnDropDownListener {
	final FriendListFragment fragment;
	// 显示分组名的TextView
	private final TextView textView;
	// 保存所选分组id的View
	private final View anchorView;

	GroupSelectListener(FriendListFragment friendlistfragment,
			TextView textview, View view) {
		fragment = friendlistfragment;
		textView = textview;
		anchorView = view;
	}

	@Override
	public void onItemSelected(String s, int i) {
		textView.setText(s);
		// Position i indexes fragment.groups, because the popup lists the names in groups order.
		anchorView.setTag(((FriendGroup) fragment.groups.get(i)).id);
	}

	@Override
	public void onItemDeleted(int i) {
	}
}
