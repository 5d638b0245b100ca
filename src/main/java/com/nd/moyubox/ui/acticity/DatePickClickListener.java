/*
 * Moves CalendarTaskActivity to the date picked in the wheel dialog, or to a default MarsDate on
 * cancel, keeping month or week mode as it is.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.ui.widget.DateWheelDialog;

class DatePickClickListener implements DateWheelDialog.OnDateSetListener {

	final CalendarTaskActivity activity;
	
	DatePickClickListener(CalendarTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(boolean ok, String result, String date) {

		if (ok) {
			// date must have three dash-separated integer parts, passed in order to MarsDate;
			// fewer parts or non-numeric parts throw.
			String dts[] = date.split("-");
			MarsDate d = new MarsDate(Integer.parseInt(dts[0]),
					Integer.parseInt(dts[1]), Integer.parseInt(dts[2]));

			if (activity.isMonthMode()) {
				activity.switchToMonthMode(d);
			} else {
				activity.switchToWeekMode(d);
			}
		} else {
			MarsDate tt = new MarsDate();

			if (activity.isMonthMode()) {
				activity.switchToMonthMode(tt);
			} else {
				activity.switchToWeekMode(tt);
			}
		}
	
	}

}
