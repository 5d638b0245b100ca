/*
 * Sends an int id under ApiConfig.STAT_4_3; buildParams writes only that id, under the key id,
 * into a new payload on each call.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ObjectIdRequest extends BaseRequest {
	private int id;
	private String tag;
	
	public ObjectIdRequest(Context context, int id) {
		super(context, ApiConfig.STAT_4_3);
		this.id = id;
	}
	
	@Override
	protected void validate() throws ApiException {

	}

	/**
	 * A JSONException is printed rather than thrown, so the caller still receives a payload,
	 * possibly empty.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
