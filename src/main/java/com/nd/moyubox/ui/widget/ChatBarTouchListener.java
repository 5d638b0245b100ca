/*
 * Follows one touch on a chat bar view and reports each phase to the owner's worker. It keeps a
 * shared enabled flag that turns false once the finger is more than 100 pixels above or below
 * where it went down.
 */
package com.nd.moyubox.ui.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ChatBarTouchListener implements View.OnTouchListener {
	
	final ChatBarLayout owner;
	ChatBarTouchListener(ChatBarLayout owner) {
		this.owner = owner;
	}
	
	private float downX;
	private float downY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				Log.v("Touch", "ACTION_DOWN");
				owner.enabled = true;
				downX = event.getX();
				downY = event.getY();
				// The down Y is also stored on the owner as extraFloat. Moves are measured against
				// that shared value, not against downY.
				owner.extraFloat = downY;
				if (owner.worker != null)
					owner.worker.onViewClicked(v);
				break;
			}case MotionEvent.ACTION_MOVE:{
				Log.v("Touch", "ACTION_MOVE");
				// For example, a touch down at y=500 that moves to y=390 gives a distance of 110,
				// so enabled becomes false. Moving back to y=450 sets it true again.
				if (Math.abs(event.getY() - owner.extraFloat) > 100.0F)
					owner.enabled = false;
				else
					owner.enabled = true;
				if (owner.worker != null)
					owner.worker.onViewFocusChanged(v, owner.enabled);
				break;
			}case MotionEvent.ACTION_UP:{
				Log.v("Touch", "ACTION_UP");
				if (owner.worker != null)
					owner.worker.onViewTouched(v, owner.enabled);
				break;
			}case MotionEvent.ACTION_CANCEL:{
				Log.v("Touch", "ACTION_CANCEL");
				if (owner.worker != null)
					owner.worker.onViewLongPressed(v, false);
				break;
			}
		}
		// Returning false lets the view's own touch handling run after this listener.
		return false;
	}
}
