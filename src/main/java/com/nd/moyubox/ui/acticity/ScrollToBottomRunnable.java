/*
 * Runnable that calls fullScroll(FOCUS_RIGHT) on picScroll, moving it to its right-most end.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
	
	final NewYearMsgAddActivity activity;
	
	ScrollToBottomRunnable(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.picScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
