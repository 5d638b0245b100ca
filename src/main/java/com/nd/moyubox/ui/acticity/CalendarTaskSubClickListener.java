/*
 * Opens CalendarSubActivity with the platform fade transition, doing the same as
 * CalendarTaskOpenSubClickListener.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

class CalendarTaskSubClickListener implements View.OnClickListener {

	final CalendarTaskActivity activity;

	CalendarTaskSubClickListener(CalendarTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent onClickIntent = new Intent(activity,
				CalendarSubActivity.class);
		activity.startActivity(onClickIntent);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

}
