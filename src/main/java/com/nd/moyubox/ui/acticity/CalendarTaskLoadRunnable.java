/*
 * Builds the week rows for the activity's selected date and then creates the week adapter.
 * weekCells is assigned before createWeekAdapter is called.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.misc.CalendarBuilder;

class CalendarTaskLoadRunnable implements Runnable {

	final CalendarTaskActivity activity;

	CalendarTaskLoadRunnable(CalendarTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.weekCells = CalendarBuilder.getWeekRows(activity,
				activity.selectedDate);
		activity.createWeekAdapter();
	}

}
