/*
 * Consumes every touch on its view and marks the main activity's touch as suspended; returning
 * true keeps the view's own touch handling from running.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ContentTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.setTouchSuspended(true);
		return true;
	}
}
