/*
 * Back click inside an image pager page. It reaches the activity through the adapter and does a
 * normal back press.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ImageBackClickListener implements View.OnClickListener {

	final ImagePagerActivity.ImagePagerAdapter adapter;

	ImageBackClickListener(ImagePagerActivity.ImagePagerAdapter pagerAdapter) {
		this.adapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onBackPressed();
	}

}
