/*
 * Handles the server reply to an avatar upload. It reads the new image path from the reply JSON
 * and puts it on the cached personal profile. It then saves the full image address under the
 * "preLoginMsg" preference.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

import org.json.JSONObject;

class AvatarUploadCallback extends ResponseCallback2 {

	final PersonalMessageActivity activity;

	AvatarUploadCallback(PersonalMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		try {
			JSONObject json = new JSONObject(
					response.datasets);
			// getString throws when "path" is absent, and the catch below then skips both updates.
			String path = json.getString("path");

			if (!StringUtils.isBlank(path)) {

				CommonApplication.getInstance()
						.getPersonalMsg(activity.getApplicationContext()).avtar = path;
			}

			// This runs even when path is blank, since the blank check only guards the profile
			// update; the stored value is then just the staticurl prefix, and a path "a/b.png"
			// stores staticurl + "a/b.png".
			PreferenceHelper
					.getInstance()
					.putString(
							activity,
							"preLoginMsg",
							CommonApplication.getInstance().getAppLoading().staticurl
									+ path);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
