/*
 * On a successful remark change, shows the friend's name followed by the new remark in color
 * #da6d01 and saves the remark for the userKey. It then broadcasts ACTION_UPDATE_VIEW with zone
 * FRIEND_LIST_INIT.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.AppLoadingLoader;

class PersonalMessageNameCallback extends ResponseCallback2 {

	private final String name;

	final PersonalMessageActivity activity;

	PersonalMessageNameCallback(PersonalMessageActivity activity,
			Context context, String name) {
		super(context);
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Name "abc" with remark "x" renders as "abcx", with the "x" in color.
		activity.nameView.setText(Html.fromHtml(activity.personalMsg.name
				+ "<font color='#da6d01'>" + name + "</font>"));
		AppLoadingLoader.save(activity.userKey, name);
		Intent intent = new Intent("ACTION_UPDATE_VIEW");
		intent.putExtra("INTENT_ZONE",
				"FRIEND_LIST_INIT");
		activity.sendBroadcast(intent);
	}
}
