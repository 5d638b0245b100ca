/*
 * Reads the integer num from the reply's JSON and stores it in the application's mode field. If
 * num is missing or not an integer, or the JSON is malformed, the stack trace is printed and mode
 * keeps its previous value.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取数量回调
 * 
 */
class GestureNumCallback extends ResponseCallback2
{
	
	final GestureActivity activity;
	
	GestureNumCallback(GestureActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		JSONObject jObj;
		try {
			jObj = new JSONObject(response.datasets);
			CommonApplication.getInstance().mode=jObj.getInt("num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
