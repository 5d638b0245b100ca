package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Image load listener: shows the progress bar when loading starts and hides it when done.
 */
class ImagePagerLoadingListenerA extends com.a.b.d.k {

	final ImagePagerActivity.PagerAdapter adapter;
	private final ProgressBar progressBar;

	ImagePagerLoadingListenerA(ImagePagerActivity.PagerAdapter pagerAdapter, ProgressBar progressBar) {
		this.adapter = pagerAdapter;
		this.progressBar = progressBar;
	}

	@Override
	public void a(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String imageUri, View view, com.a.b.d.b failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
