/*
 * Sets red points on MyConstractsActivity's function bar from unread counts in datasets. The tip,
 * comment and at counts map to points 1, 2 and 3; each point is set when its count is above 0 and
 * cleared otherwise.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息未读提示回调
 *
 */
class UnreadTipCallback extends ResponseCallback2 {
	
	final MyConstractsActivity activity;
	
	UnreadTipCallback(MyConstractsActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		try {
			// All three counts are read before any point changes, so one missing key throws
			// JSONException and leaves every point as it was; the error is only printed.
			JSONObject jobj = new JSONObject(response.datasets);
			int remind = jobj.getInt("tip");
			int comment = jobj.getInt("comment");
			int at = jobj.getInt("at");
			if (remind > 0) {
				activity.functionBar.setRedPoint(1);
			} else {
				activity.functionBar.setunRedPoint(1);
			}
			if (comment > 0) {
				activity.functionBar.setRedPoint(2);
			} else {
				activity.functionBar.setunRedPoint(2);
			}
			if (at > 0) {
				activity.functionBar.setRedPoint(3);
			} else {
				activity.functionBar.setunRedPoint(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
