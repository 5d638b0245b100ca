package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Retry click: shows the spinner, hides the retry button, then loads the member page again.
 */
class GroupMemberCancelClickListener implements View.OnClickListener {

	final GroupMemberActivity activity;

	GroupMemberCancelClickListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.retryButton.setVisibility(View.GONE);
		activity.checkSocketConnection();
	}

}
