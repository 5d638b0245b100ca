/*
 * A button that can be dragged by touch within the screen bounds. onTouchEvent moves it on each
 * move event and stores its bounds in the fixed fields. The layout override reuses those bounds,
 * so later layout passes keep the dragged position.
 */
package com.nd.moyubox.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.Button;

public class DragButton extends Button{
	
	public DragButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreenSize(context);
	}

	public DragButton(Context context) {
		super(context);
		initScreenSize(context);
	}
	
	private void initScreenSize(Context context) {
		if(context instanceof Activity) {
	        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); 
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}else {
			// With any context other than an Activity, the drag bounds fall back to 300x300.
			screenWidth = 300;
			screenHeight = 300;
		}
	}

	int lastX =0;
	int lastY = 0;
	int screenWidth, screenHeight; 
	public int pressX = 0;
	public int pressY = 0;
	public int releaseX = 0;
	public int releaseY = 0;
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressX = (int) event.getRawX();
				pressY = (int) event.getRawY();
				// Release is reset to the press point, so the drag check passes this event on to
				// super.
				releaseX = pressX;
				releaseY = pressY;
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastX;  
	            int dy = (int) event.getRawY() - lastY;  
			
				int top = dy + this.getTop();
				int left = dx + this.getLeft();
				
				// The left edge is clamped to 0 last, so 0 wins when the view is wider than the
				// screen.
				if(top <= 0) {
					top = 0;
				}
				if(top >= screenHeight - this.getHeight()) {
					top = screenHeight - this.getHeight();
				}
				if(left >= screenWidth - this.getWidth()) {
					left = screenWidth - this.getWidth();
				}
				if(left <= 0) {
					left = 0;
				}
				
				fixedLeft = left;
				fixedRight = left + this.getWidth();
				fixedTop = top;
				fixedBottom = top + this.getHeight();
				
				this.layout(fixedLeft, fixedTop, fixedRight, fixedBottom);
				lastX = (int) event.getRawX();  
                lastY = (int) event.getRawY();
                break;
			case MotionEvent.ACTION_UP:
				releaseX = (int) event.getRawX();
				releaseY = (int) event.getRawY();
				break;
		}
		
		// Travel above 50px on either axis counts as a drag: pressing at x=100 and releasing at
		// x=180 gives 80, so the up event is consumed without super and no click fires. During
		// moves the release point equals the press point, so only the up event can reach this
		// branch.
		if(Math.abs(pressX - releaseX) > 50 || Math.abs(pressY - releaseY) > 50) {
			return true;
		}else {	
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * A value of -1 means no drag has happened yet, so layout keeps the parent's bounds.
	 */
	int fixedLeft = -1;
	int fixedRight = -1;
	int fixedTop = -1;
	int fixedBottom = -1;

	@Override
	public void layout(int l, int t, int r, int b) {
		if(fixedLeft != -1) {
			l = fixedLeft;
		}
		if(fixedTop != -1) {
			t = fixedTop;
		}
		if(fixedRight != -1) {
			r = fixedRight;
		}
		if(fixedBottom != -1) {
			b = fixedBottom;
		}
		super.layout(l, t, r, b);
	}
}
