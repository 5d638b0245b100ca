/*
 * Applies calendar layout changes by message code. Code 0 resizes the pager, and 1 to 3 resize the
 * slider, with 2 also switching to month mode and 3 to week mode on the selected date. Code 4
 * restarts page statistics when the user is logged in, or calls onStopped when not logged in and
 * isAlive is true.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

import com.nd.moyubox.utils.NetworkUtils;

class CalendarTaskHandler extends Handler {

	final CalendarTaskActivity activity;

	CalendarTaskHandler(CalendarTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.calendarPager.setLayoutParams(activity.pagerParams);
			break;
		case 1:
			activity.slider.setLayoutParams(activity.sliderParams);
			break;
		case 2:
			activity.slider.setLayoutParams(activity.sliderParams);
			// The slider's new layout params are set before the mode switch runs.
			activity.switchToMonthMode(activity.selectedDate);
			break;
		case 3:
			activity.slider.setLayoutParams(activity.sliderParams);
			activity.switchToWeekMode(activity.selectedDate);
			break;
		case 4:
			if (NetworkUtils.isLoggedIn(activity)) {
				activity.startPageStatistics();
			} else if (activity.isAlive) {
				activity.onStopped();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
