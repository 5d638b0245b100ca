/*
 * Repeats the onCreateView reload: reloads, expands group 0 and selects child (0, 1) only when a
 * sort exists, then refreshes.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
final CalendarFragment owner;


RefreshClickListener2(CalendarFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
			owner.loadData();
			if (owner.sortBeans.size() > 0) {
				owner.treeView.expandGroup(0);
				owner.adapter.selectChild(0, 1);
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
