/*
 * Reports the end of a tool calendar save to CalendarTaskActivity by posting message 4 to its
 * scrollHandler, the same on success and on failure.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.request.CalendarSaveTask;

class ToolCalendarSaveListener implements CalendarSaveTask.Callback {

	final LoadToolCalendarTaskCallback listener;
	
	ToolCalendarSaveListener(LoadToolCalendarTaskCallback cb)
	{
		this.listener = cb;
	}
	
	@Override
	public void onSuccess() {
		this.listener.activity.scrollHandler.sendEmptyMessage(4);
		
	}

	@Override
	public void onFailure(int errorfrom) {
		this.listener.activity.scrollHandler.sendEmptyMessage(4);
		
	}

}
