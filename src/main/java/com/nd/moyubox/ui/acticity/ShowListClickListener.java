/*
 * Click handler that hides retryButton, shows progressBar, then calls onDestroyAction on
 * MyConstractsActivity.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
	
	final MyConstractsActivity activity;
	
	ShowListClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.onDestroyAction();
	}
}
