/*
 * Back button on GroupInfornationActivity. If a rename is pending, it passes the displayed group
 * name to returnGroupName. Otherwise it does a normal back press.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class GroupInfoBackClickListener implements View.OnClickListener {

	final GroupInfornationActivity activity;

	GroupInfoBackClickListener(GroupInfornationActivity groupInfornationActivity) {
		this.activity = groupInfornationActivity;
	}

	@Override
	public void onClick(View v) {
		// resultPending is set by GroupNameSaveListener after a valid rename.
		if (activity.resultPending) {
			activity.returnGroupName(activity.groupNameText.getText().toString());
		} else {
			activity.onBackPressed();
		}
	}

}
