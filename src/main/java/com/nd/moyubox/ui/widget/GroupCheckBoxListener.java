/*
 * Toggles one friend key, taken from the checkbox tag, in the owner's checkedMap list for this
 * group, keyed by the group id as a string. In single mode every group's list is emptied first, so
 * at most one key stays selected, and the adapter redraws so the other boxes clear.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import com.nd.moyubox.model.FriendGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GroupCheckBoxListener implements View.OnClickListener {
	private final FriendGroup group;
	final ChooseFriend_ExpandList.ExpandListAdapter listener;

	GroupCheckBoxListener(ChooseFriend_ExpandList.ExpandListAdapter listener, FriendGroup group) {
		this.listener = listener;
		this.group = group;

	}

	@Override
	public void onClick(View view) {
		CheckBox box = (CheckBox) view;
		String key = String.valueOf(group.id);

		List<String> list = null;
		if (listener.owner.checkedMap
				.containsKey(key)) {
			list = listener.owner.checkedMap.get(key);
		} else {
			list = new ArrayList<String>();
		}

		if (listener.owner.singleModel) {
			list.clear();
			for (Map.Entry<String, List<String>> entry : listener.owner.checkedMap.entrySet()) {
				entry.getValue().clear();
			}
		}


		if (box.isChecked()) {
			list.add((String) box.getTag());

		} else {
			list.remove((String) box.getTag());
		}
		listener.owner.checkedMap.put(key, list);

		// An emptied list drops its group key, e.g. unchecking the last key of group 7 removes "7"
		// from the map.
		if (list.size() == 0) {
			listener.owner.checkedMap.remove(key);
		}

		if (listener.owner.singleModel) {
			listener.notifyDataSetChanged();
		}
	}
}
