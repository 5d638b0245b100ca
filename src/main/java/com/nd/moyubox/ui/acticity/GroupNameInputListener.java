/*
 * When an item is picked from the drop-down on GroupInfornationActivity, shows it in
 * messageCfgText. It then calls updateGroupSettings with 2 as the second argument and the picked
 * position as the fourth. Deleting an item does nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;

class GroupNameInputListener implements DropDownPopupWindow.OnDropDownListener {

	final GroupInfornationActivity activity;

	GroupNameInputListener(GroupInfornationActivity groupInfornationActivity) {
		this.activity = groupInfornationActivity;
	}

	@Override
	public void onItemSelected(String item, int position) {
		activity.messageCfgText.setText(item);
		activity.updateGroupSettings(activity.groupId, 2, "", position, -1, "");
	}

	@Override
	public void onItemDeleted(int position) {
	}

}
