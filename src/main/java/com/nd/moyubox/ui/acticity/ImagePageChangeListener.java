/*
 * Keeps ImagePagerActivity's title showing the current page as a counter starting at 1, out of the
 * number of messages. Scroll events are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nd.moyubox.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePagerActivity activity;

	ImagePageChangeListener(ImagePagerActivity imagePagerActivity) {
		this.activity = imagePagerActivity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Example: position 0 with 5 messages shows "1/5".
	 */
	@Override
	public void onPageSelected(int position) {
		((TextView) activity.findViewById(R.id.tv_title)).setText(new StringBuilder().append(position + 1).append("/")
				.append(activity.messages.size()).toString());
	}
}
