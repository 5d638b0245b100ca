package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Cancel click: hides the spinner, shows the retry button, then checks the socket connection.
 */
class GroupMemberCancelClickListener implements View.OnClickListener {

	final GroupMemberActivity activity;

	GroupMemberCancelClickListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.GONE);
		activity.retryButton.setVisibility(View.VISIBLE);
		activity.checkSocketConnection();
	}

}
