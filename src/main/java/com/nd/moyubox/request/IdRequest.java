/*
 * Sends one int under the fixed code "18-2": the constructor stores it and buildParams writes it
 * under the key id, with no validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdRequest extends BaseRequest {
	int id;
	
	public IdRequest(Context context, int id) {
		super(context, "18-2");
		this.id = id;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * Builds a new payload on each call; a JSONException is printed and swallowed.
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
