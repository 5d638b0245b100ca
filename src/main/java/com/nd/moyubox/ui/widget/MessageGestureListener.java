/*
 * Gesture listener that shows or hides the bottom input of a BBSItemMessage's activity. A single
 * tap shows it, and a vertical drag hides or shows it depending on direction. Every callback
 * returns false, and nothing happens while the activity is null.
 */
package com.nd.moyubox.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MessageGestureListener implements GestureDetector.OnGestureListener {

	final BBSItemMessage message;
	
	private float scrollDeltaY;
	
	MessageGestureListener(BBSItemMessage message) {
		this.message = message;
		scrollDeltaY = 0;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if(this.message.activity != null)
		{
			this.message.activity.showBottomInput();
		}
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {	
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The value is positive when the finger has moved up since the down event e1. Example:
		// down at y=300 and now at y=250 gives 50, which hides the input.
		scrollDeltaY = e1.getY() - e2.getY();
		if(this.message.activity != null)
		{
			// Moving up more than 20 px hides the bars and moving down more than 20 px shows them;
			// drags within 20 px leave them as they are.
			if (scrollDeltaY > 20) {
				this.message.activity.hideBottomInput();
			} else if (scrollDeltaY < -20) {
				this.message.activity.showBottomInput();
			}
				
		}		
		return false;		
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		// Resets the measured drag at the start of each new gesture.
		scrollDeltaY = 0;
		return false;
	}
}
