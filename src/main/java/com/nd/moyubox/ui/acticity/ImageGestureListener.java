package com.nd.moyubox.ui.acticity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the image pager: a single tap closes the viewer, like a tap on the image itself.
 */
class ImageGestureListener implements GestureDetector.OnGestureListener {

	final ImagePagerActivity activity;

	ImageGestureListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Closing through onBackPressed runs the activity's own back handling as well.
		activity.onBackPressed();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false leaves flings to the pager, so swiping still changes pages.
		return false;
	}

}
