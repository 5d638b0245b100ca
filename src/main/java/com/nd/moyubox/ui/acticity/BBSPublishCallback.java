/*
 * Completes a post submission: both outcomes hide the progress bar and set isReady back to true so
 * BBSPublishListener accepts another submit, and success also marks the list fragment for refresh
 * and leaves the page.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.fragment.BbsListFragment;

class BBSPublishCallback extends ResponseCallback2 {
	final BBSPublishActivity activity;

	BBSPublishCallback(BBSPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.showProgressBar(false);
		BbsListFragment.needRefresh = true;
		BbsListFragment.hasNewPost = true;
		activity.isReady = true;
		activity.onBackPressed();
	}

	@Override
	public void onError(Exception e) {
		activity.isReady = true;
		activity.showProgressBar(false);
		super.onError(e);
	}
}
