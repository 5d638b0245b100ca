/*
 * Retries loading on GroupInfornationActivity. It shows the progress bar, hides the retry image,
 * then calls loadGroupInfo again.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class GroupInfoEditClickListener implements View.OnClickListener {

	final GroupInfornationActivity activity;

	GroupInfoEditClickListener(GroupInfornationActivity groupInfornationActivity) {
		this.activity = groupInfornationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.retryImage.setVisibility(View.GONE);
		activity.loadGroupInfo();
	}

}
