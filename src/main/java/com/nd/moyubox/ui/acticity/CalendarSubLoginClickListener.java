/*
 * Login button handler. A logged-in user triggers onStopped on the activity; otherwise it sets
 * needRefresh, shows a toast and opens LoginActivity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.NetworkUtils;

class CalendarSubLoginClickListener implements View.OnClickListener {

	final CalendarSubActivity activity;

	CalendarSubLoginClickListener(CalendarSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (NetworkUtils.isLoggedIn(activity)) {
			activity.onStopped();
		} else {
			// Static flag, so it is set before leaving for login and outlives this activity
			// instance.
			CalendarSubActivity.needRefresh = true;
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.calendar_nologin),
					Toast.LENGTH_SHORT).show();
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			// Passes this activity's class name as gesture_check_target and sets gesture_check to
			// true as extras for the login screen.
			loginIntent.putExtra("gesture_check_target",
					CalendarSubActivity.class.getName());
			loginIntent.putExtra("gesture_check", true);
			activity.startActivity(loginIntent);
		}
	}

}
