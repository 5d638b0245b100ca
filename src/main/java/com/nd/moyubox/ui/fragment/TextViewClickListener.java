package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 移动分组对话框中点击分组栏的监听
 * 
 */
class TextViewClickListener implements View.OnClickListener {
	final FriendListFragment fragment;
	// 显示分组名的TextView
	private final TextView textView;

	TextViewClickListener(FriendListFragment friendlistfragment,
			TextView textview) {
		fragment = friendlistfragment;
		textView = textview;
	}

	@Override
	public void onClick(View view) {
		// The clicked view anchors the popup and keeps the chosen group id in its tag.
		fragment.showGroupPicker(textView, view);
	}
}
