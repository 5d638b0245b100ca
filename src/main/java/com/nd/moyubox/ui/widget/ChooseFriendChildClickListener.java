/*
 * Reports a tapped friend to the list's selection listener with that friend's ukey and name, and
 * returns true so the tap counts as handled.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.FriendChild;

class ChooseFriendChildClickListener implements ExpandableListView.OnChildClickListener
{
	final ChooseFriend_ExpandList list;
	
	ChooseFriendChildClickListener(ChooseFriend_ExpandList list)
	{
		this.list = list;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id)
	{
		// The child is looked up by position in the application-wide friendGroups, so that list
		// must be in the same order as the rows on screen.
		FriendChild child = CommonApplication.getInstance().friendGroups.get(groupPosition).list.get(childPosition);
		if (list.friendSelectListener != null)
		{
			list.friendSelectListener.onFriendSelected(child.ukey, child.name);
		}
		return true;
	}
}
