/*
 * Click handler that opens CalendarSubActivity with the platform fade-in and fade-out transition
 * instead of the base class's slide animation.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

class CalendarTaskOpenSubClickListener implements View.OnClickListener {

	final CalendarTaskActivity activity;

	CalendarTaskOpenSubClickListener(CalendarTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent gotoSubManage = new Intent(activity,
				CalendarSubActivity.class);
		activity.startActivity(gotoSubManage);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

}
