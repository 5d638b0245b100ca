/*
 * Click handler that calls resetSubstatus on CalendarTaskDao and then finishes the subscription
 * activity.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.utils.db.CalendarTaskDao;

class CalendarSubSyncClickListener implements View.OnClickListener {

	final CalendarSubActivity activity;

	CalendarSubSyncClickListener(CalendarSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CalendarTaskDao calendarTaskDao = new CalendarTaskDao();
		calendarTaskDao.resetSubstatus(activity);
		activity.finish();
	}

}
