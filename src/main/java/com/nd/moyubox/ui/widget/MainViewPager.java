package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose scrolling can be switched off; setScanScroll and setCanScroll both set the same
 * flag.
 */
public class MainViewPager extends ViewPager{

	private boolean scrollEnabled = true;

	private boolean measuring = false;
	
	public MainViewPager(Context context) {
		super(context);
	}
	
	public MainViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuring = false;
	}

	/**
	 * A page added while the pager measures is measured by onMeasure right after, with every page.
	 * support-v4 r7 also measures it at once, inside the fragment manager's pending transactions,
	 * where a page that holds its own fragment pager (NewsFragment) would enter them again.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (measuring && params instanceof LayoutParams && !((LayoutParams) params).isDecor) {
			addViewInLayout(child, index, params);
		} else {
			super.addView(child, index, params);
		}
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
