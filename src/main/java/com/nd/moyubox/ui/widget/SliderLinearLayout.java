/*
 * Linear layout that tracks whether the current gesture is a drag, using both its own move
 * threshold and a GestureDetector, and takes touches away from children while dragging. Every
 * intercepted event first runs through onTouchEvent, so the drag state updates even for events
 * that go to a child. The context must be a CalendarTaskActivity, because interception also
 * requires that activity's checkSocketConnection to return true.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.nd.moyubox.ui.acticity.CalendarTaskActivity;

public class SliderLinearLayout extends LinearLayout implements GestureDetector.OnGestureListener {

	GestureDetector gestureDetector;
	Context context;
	private boolean isDragging = false;
	float lastY, lastX;
	
	public SliderLinearLayout(Context context) {
		super(context);
		this.context = context;
		  this.gestureDetector = new GestureDetector(this);
	}
	
	public SliderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.gestureDetector = new GestureDetector(this);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		onTouchEvent(event);
		// When not dragging, or when the check fails, the base LinearLayout decision applies.
		return ((CalendarTaskActivity)context).checkSocketConnection() && isDragging ? isDragging : super.onInterceptTouchEvent(event);
	}

	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			lastX = event.getX();
			break;
			
		case MotionEvent.ACTION_UP:
			lastY = event.getY();
			lastX = event.getX();
			break;
			
		case MotionEvent.ACTION_MOVE:
			// A step larger than 5 px on either axis since the previous event counts as a drag.
			// The detector callbacks run after this and can change the result.
			if(Math.abs(event.getY() - lastY) > 5.0f || Math.abs(event.getX() - lastX) > 5.0f)
				isDragging = true;
			else
				isDragging = false;
			lastY = event.getY();
			lastX = event.getX();
			break;
		}
		
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Among the detector callbacks, scroll and fling set dragging, while down, press, tap and long
	 * press clear it.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		isDragging = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		isDragging = false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		isDragging = false;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isDragging = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		isDragging = false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		isDragging = true;
		
		return false;
	}
}
