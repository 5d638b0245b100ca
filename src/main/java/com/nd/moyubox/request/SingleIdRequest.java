/*
 * Sends a single int id under ApiConfig.STAT_4_11: the constructor stores it, and buildParams
 * writes it as id into a new payload on each call.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SingleIdRequest extends BaseRequest {
	private int id;
	
	public SingleIdRequest(Context context, int id) {
		super(context, ApiConfig.STAT_4_11);
		this.id = id;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * A JSONException is printed rather than thrown, which leaves the returned payload without the
	 * id.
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
