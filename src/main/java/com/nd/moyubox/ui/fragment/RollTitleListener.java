/*
 * Applies a choice from AddFriendFragment's drop-down. Position 0 sets personalSexId to 1 and any
 * other position sets it to 2; the chosen title is shown in personalSexText, and deletions are
 * ignored.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class RollTitleListener implements DropDownPopupWindow.OnDropDownListener {
	final AddFriendFragment fragment;

	RollTitleListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String title, int position) {
		fragment.personalSexId = position == 0 ? 1 : 2;
		fragment.personalSexText.setText(title);
	}
}
