/*
 * Sends every touch on the view to the activity's gestureDetector. It reports the event as
 * consumed only when the detector handled it.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

	final ImagePagerActivity activity;

	ImageTouchListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
