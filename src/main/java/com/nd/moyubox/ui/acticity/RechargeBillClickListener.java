/*
 * Routes a bill click from the recharge screen in three ways. It goes to login when logged out, to
 * the gesture screen when "gesture_model" is on, and otherwise to UserBillActivity. The chosen
 * intent is launched with startActivityWithAnim.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;

/** Listens for bill button clicks and navigates based on login/gesture state. */
class RechargeBillClickListener implements View.OnClickListener {

	private final RechargeActivity activity;

	RechargeBillClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Login is checked first, so the gesture preference matters only for a logged-in user.
		if (!NetworkUtils.isLoggedIn(activity)) {
			intent = new Intent(activity, LoginActivity.class);
		} else if (PreferenceHelper.getInstance().getBoolean(activity, "gesture_model")) {
			intent = new Intent(activity, GestureActivity.class);
			intent.putExtra("gesture_check", true);
			intent.putExtra("gesture_check_target", UserBillActivity.class.getName());
			// Besides the check flag and the target class name, this route sends "LockModel" =
			// true. The area-selection variant of this listener does not send it.
			intent.putExtra("LockModel", true);
		} else {
			intent = new Intent(activity, UserBillActivity.class);
		}
		activity.startActivityWithAnim(intent);
	}
}
