package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose scrolling can be switched off; setScanScroll and setCanScroll both set the same
 * flag.
 */
public class MainViewPager extends ViewPager{

	private boolean scrollEnabled = true;
	
	public MainViewPager(Context context) {
		super(context);
	}
	
	public MainViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public void setScanScroll(boolean isScan){	
		this.scrollEnabled = isScan;
	}
	
	 @Override
	    public void scrollTo(int x, int y) {
	        // When disabled, scrollTo calls are ignored, so the page cannot move.
	        if(scrollEnabled){
	            super.scrollTo(x, y);
	    }
	}
	 public void setCanScroll(boolean isEnable) {
	     scrollEnabled = isEnable;
	 }

	 public boolean isScrollEnabled() {
	    return scrollEnabled;
	  }

	 @Override
	 protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
	    // A DragGridView decides by its state whether it keeps the horizontal drag instead of the
	    // pager.
	    if (v instanceof DragGridView) {
	    	//不拦截
	    	return ((DragGridView)v).getState();
	    }
	    return super.canScroll(v, checkV, dx, x, y);
	 }
	
}
