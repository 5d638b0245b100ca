package com.nd.moyubox.ui.acticity;

import android.view.View;

/** Shows the progress bar and hides the retry view on click. */
class BbsDetailTabListener implements View.OnClickListener {

	private final BBSDetialActivity activity;

	BbsDetailTabListener(BBSDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.retryView.setVisibility(View.GONE);
		activity.onDestroyAction();
	}
}
