/*
 * Handles a group-level checkbox. Checking records the group's tag in checkedGroupList and, for a
 * group with members, fills its checkedMap entry with every member's ukey before reloading the
 * groups. Unchecking only removes the tag from checkedGroupList.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;

import java.util.ArrayList;
import java.util.List;

class GroupCheckListener implements View.OnClickListener {
	private final FriendGroup group;
	private final int position;
	final ChooseFriend_ExpandList.ExpandListAdapter listener;

	GroupCheckListener(ChooseFriend_ExpandList.ExpandListAdapter listener, FriendGroup group, int position) {
		this.listener = listener;
		this.group = group;
		this.position = position;

	}

	@Override
	public void onClick(View view) {

		CheckBox box = (CheckBox) view;

		if (box.isChecked()) {
			if (!listener.owner.checkedGroupList.contains(view.getTag())) {
				listener.owner.checkedGroupList.add((String) view.getTag());
			}

			// 如果组中的成员未全部选中
			listener.owner.checkedMap.put(String.valueOf(group.id),
					new ArrayList<String>());

			boolean see = false;

			if (listener.owner.checkedMap
					.containsKey(String.valueOf(group.id))) {
				if (listener.owner.checkedMap
						.get(String.valueOf(group.id)).size() == CommonApplication
						.getInstance().friendGroups.get(position).list
						.size()) {
					see = false;
				} else {
					see = true;
				}
			} else {
				see = true;
			}

			if (see) {
				String groupkey = null;
				// Finds the group's key so the empty placeholder can be removed before the full
				// list is put back.
				for (Object key : listener.owner.checkedMap
						.keySet()) {
					if (key.toString().equals(String.valueOf(group.id))) {
						groupkey = key.toString();
						break;
					}
				}

				if (groupkey != null) {
					listener.owner.checkedMap.remove(groupkey);
				}

				FriendGroup tempfo = null;

				// Members come from the group in the application-wide friendGroups with the same
				// id, not from the group object held by this listener.
				for (FriendGroup fgroup : CommonApplication
						.getInstance().friendGroups) {
					if (fgroup.id == group.id) {
						tempfo = fgroup;
						break;
					}
				}

				if (tempfo != null) {
					List<String> list = new ArrayList<String>();
					List<FriendChild> list2 = tempfo.list;
					for (FriendChild data : list2) {
						list.add(data.ukey);
					}
					listener.owner.checkedMap.put(String.valueOf(group.id), list);
				}

				listener.owner.reloadGroups();
			}
		} else {
			listener.owner.checkedGroupList.remove((String) view.getTag());
		}
	}
}
