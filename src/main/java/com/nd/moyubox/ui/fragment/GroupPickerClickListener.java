/*
 * Forwards a tap on the target-group row to showGroupPicker, together with the TextView that shows
 * the chosen group's name.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 点击事件监听
 * 
 */
class GroupPickerClickListener implements View.OnClickListener {
	final FriendListFragment fragment;
	// 显示分组名的TextView
	private final TextView view;

	GroupPickerClickListener(FriendListFragment friendlistfragment,
			TextView textview) {
		fragment = friendlistfragment;
		view = textview;
	}

	@Override
	public void onClick(View view1) {
		fragment.showGroupPicker(view, view1);
	}
}
