/*
 * Returns false for every touch, so the event goes on to the view's own handling and nothing in
 * the activity changes.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MenuTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
