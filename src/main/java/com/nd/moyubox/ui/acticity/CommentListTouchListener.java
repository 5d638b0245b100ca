/*
 * Passes every touch on the comment list to gestureDetector, returning false so the list still
 * handles the event itself.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class CommentListTouchListener implements View.OnTouchListener {
	
	final NewsComments comments;

	CommentListTouchListener(NewsComments comments){
		this.comments = comments;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		comments.gestureDetector.onTouchEvent(event);
		return false;
	}
}
