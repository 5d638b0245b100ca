/*
 * Retry for the comment tab: shows the progress bar, calls stopLoaders, then loadComments.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ReloadCommentsClickListener implements View.OnClickListener {
	
	final MyConstractsActivity activity;
	
	ReloadCommentsClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressBar(true);
		activity.stopLoaders();
		activity.loadComments();
	}
}
