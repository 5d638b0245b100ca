package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import com.nd.moyubox.model.FriendGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Toggles one friend, taken from the checkbox tag, in its group's entry of selectedMap.
 */
class GroupCheckBoxListener implements View.OnClickListener {
	private final FriendGroup group;
	final ChooseFriend_ExpandList.FriendAdapter listener;

	GroupCheckBoxListener(ChooseFriend_ExpandList.FriendAdapter listener, FriendGroup group) {
		this.listener = listener;
		this.group = group;

	}

	@Override
	public void onClick(View view) {
		CheckBox box = (CheckBox) view;
		String key = String.valueOf(group.id);

		List<String> list = null;
		if (listener.expandList.selectedMap
				.containsKey(key)) {
			list = listener.expandList.selectedMap.get(key);
		} else {
			list = new ArrayList<String>();
		}

		// In single-choice mode every group's list is emptied first, so at most one friend stays
		// selected across all groups.
		if (listener.expandList.singleChoice) {
			list.clear();
			for (Map.Entry<String, List<String>> entry : listener.expandList.selectedMap.entrySet()) {
				entry.getValue().clear();
			}
		}


		if (box.isChecked()) {
			list.add((String) box.getTag());

		} else {
			list.remove((String) box.getTag());
		}
		// A group whose list ends up empty is dropped from the map, so the map never keeps empty
		// selections.
		listener.expandList.selectedMap.put(key, list);

		if (list.size() == 0) {
			listener.expandList.selectedMap.remove(key);
		}

		// In single-choice mode the whole list is redrawn so other checkboxes show they were
		// cleared.
		if (listener.expandList.singleChoice) {
			listener.notifyDataSetChanged();
		}
	}
}
