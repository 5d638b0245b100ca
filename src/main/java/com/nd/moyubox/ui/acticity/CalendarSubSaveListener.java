/*
 * Save-task callback that posts message 4 to the subscription activity's handler on both success
 * and failure, so registerMoyuReceiver runs either way.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.request.CalendarSaveTask;

class CalendarSubSaveListener implements CalendarSaveTask.Callback {

	final CalendarSubModelCallback modelCallback;

	CalendarSubSaveListener(CalendarSubModelCallback modelCallback) {
		this.modelCallback = modelCallback;
	}

	@Override
	public void onSuccess() {
		modelCallback.activity.calendarSubHandler.sendEmptyMessage(4);
	}

	@Override
	public void onFailure(int errorCode) {
		modelCallback.activity.calendarSubHandler.sendEmptyMessage(4);
	}
}
