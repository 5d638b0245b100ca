package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Goes back through the activity the adapter holds.
 */
class ImageBackClickListener implements View.OnClickListener {

	final ImagePagerActivity.PagerAdapter adapter;

	ImageBackClickListener(ImagePagerActivity.PagerAdapter pagerAdapter) {
		this.adapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onBackPressed();
	}

}
