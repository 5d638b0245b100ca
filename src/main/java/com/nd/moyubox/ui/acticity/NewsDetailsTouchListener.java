/*
 * Feeds every touch on the news detail view to its gesture detector and returns false, so the view
 * still receives and handles the same events.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class NewsDetailsTouchListener implements View.OnTouchListener {

	final NewsDetails details;

	NewsDetailsTouchListener(NewsDetails details) {
		this.details = details;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		details.gestureDetector.onTouchEvent(event);
		return false;
	}
}
