/*
 * Sends a single name string under ApiConfig.STAT_4_1: the constructor stores it and buildParams
 * writes it under the key name, with no validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class NameRequest extends BaseRequest {
	private String name;
	
	public NameRequest(Context context, String name) {
		super(context, ApiConfig.STAT_4_1);
		this.name = name;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * A JSONException is printed and the payload is returned without the name key.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
