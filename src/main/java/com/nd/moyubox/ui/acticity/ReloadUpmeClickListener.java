/*
 * Retry for the like tab: shows the progress bar, calls stopLoaders, then endPageStatistics.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ReloadUpmeClickListener implements View.OnClickListener {
	
	final MyConstractsActivity activity;
	
	ReloadUpmeClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressBar(true);
		activity.stopLoaders();
		activity.endPageStatistics();
	}
}
