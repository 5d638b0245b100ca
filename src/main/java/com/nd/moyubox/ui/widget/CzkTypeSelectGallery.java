/*
 * A Gallery whose flings are damped.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CzkTypeSelectGallery extends Gallery{

	public CzkTypeSelectGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	            float velocityY) {  
	        // Horizontal velocity drops to a sixteenth (1600 px/s becomes 100), and vertical
	        // velocity is zeroed.
	        return super.onFling(e1, e2, velocityX / 16, 0);  
	    }  
}
