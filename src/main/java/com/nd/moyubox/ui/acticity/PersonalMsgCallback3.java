/*
 * Routes the welcome screen once personal info has been fetched. Success parses the info, caches
 * the raw JSON under personalMsg in preferences and in the application, then opens NativeActivity,
 * the gesture screen or MainActivity and finishes the welcome activity. Failure clears stored user
 * info and goes to MainActivity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

class PersonalMsgCallback3 extends ResponseCallback2 {
	final WelcomeActivity activity;

	PersonalMsgCallback3(WelcomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		PersonalMsg personalMsg = JsonUtils.fromJson(response.datasets, PersonalMsg.class);
		PreferenceHelper.getInstance().putString(activity, "personalMsg", response.datasets);
		CommonApplication.getInstance().setPersonalMsg(personalMsg);
		// nativeFlagChanged takes priority over the gesture lock check.
		if (activity.nativeFlagChanged) {
			final Intent intent = new Intent(activity, NativeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			final PreferenceHelper preference = PreferenceHelper.getInstance();
			// With the gesture switch on and a non-blank saved signature, the gesture screen opens
			// with OpenMain set and the method returns early; with the switch on but a blank
			// signature, control falls through to MainActivity.
			if (preference.getBoolean(activity, "gesture_switch")) {
				if (!StringUtils.isBlank(preference.getString(activity, "singnature"))) {
					final Intent intent = new Intent(activity, GestureActivity.class);
					intent.putExtra("OpenMain", true);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
			} else {
				// With the switch off, stored gesture data is cleared before MainActivity opens.
				NetworkUtils.clearGesture(activity);
			}
			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		NetworkUtils.clearUserInfo(activity.getApplicationContext());
		final Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
