/*
 * Shows a page's progress bar at the start of an image load and hides it on completion. A failed
 * load leaves the bar visible because onLoadingFailed is empty. Any other callbacks use
 * SimpleImageLoadingListener's defaults.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImagePagerLoadingListenerC extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final ImagePagerActivity.ImagePagerAdapter adapter;
	/**
	 * The progress bar this listener shows and hides, given at construction.
	 */
	private final ProgressBar progressBar;

	ImagePagerLoadingListenerC(ImagePagerActivity.ImagePagerAdapter pagerAdapter, ProgressBar progressBar) {
		this.adapter = pagerAdapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
