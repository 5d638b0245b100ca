/*
 * List view that records which way the finger last moved and whether the list rests at its top or
 * bottom, so a caller can choose between pull-to-refresh and load-more. The list is its own scroll
 * listener, and setting another listener stops these updates. Only the idle state updates atTop
 * and atBottom. onTouchEvent updates pullORLoad on each move and passes every event on to
 * ListView.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class SliderListView extends ListView implements AbsListView.OnScrollListener  {

	float lastRawY;
	boolean pullORLoad; 
	private boolean atTop = false;
	private boolean atBottom = false;
	
	public SliderListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public SliderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}
	
	public SliderListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
	        case OnScrollListener.SCROLL_STATE_IDLE:    // 空闲状态
	        	atTop = true;
	        	atBottom = true;
	        	
	        	// The checks run in order, so a list whose last item is visible reports atBottom
	        	// even when its first item is visible too. An empty list reports only atTop.
	        	if(getCount() == 0) {
	        		atTop = true;
	        		atBottom = false;
	        	} else if(getLastVisiblePosition() == (getCount() - 1)) {
	        		atTop = false;
	        		atBottom = true;
	        	} else if(getFirstVisiblePosition() == 0) {
	        		atTop = true; 
	        		atBottom = false;
	        	} else {
	        		atTop = false;
	        		atBottom = false;
	        	}
	            break;
	
	        default:
	            break;
	    }
	}

	@SuppressLint("ClickableViewAccessibility") @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:  
	        	lastRawY = event.getRawY();
	            break;  
	            
	        case MotionEvent.ACTION_MOVE:  
	        	// pullORLoad is true when the finger moved down or held still since the previous
	        	// event, and false when it moved up. Raw coordinates keep this stable while the
	        	// list scrolls under the finger.
	        	if(event.getRawY() - lastRawY >= 0)	// 下拉
	        		pullORLoad = true;
	        	else 
		        	pullORLoad = false;
	        	lastRawY = event.getRawY();
	            break;  
	    }

        return super.onTouchEvent(event);
    }
	
	public boolean getPullORLoad() {
		return pullORLoad;
	}
	
	public void setPullORLoad(boolean pullORLoad){
		this.pullORLoad = pullORLoad;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	public boolean getAtTop(){
		return atTop;
	}
	
	public boolean getAtBottom(){
		return atBottom;
	}
	 
}
