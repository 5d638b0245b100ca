/*
 * Pairs an int id with a user-keys string under ApiConfig.STAT_4_9, sent as id and ukeys. The
 * string is passed on exactly as given, so its format is up to the caller, and validate never
 * rejects it.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdUserKeysRequest extends BaseRequest {
	private int id;
	private String userKeys;
	
	public IdUserKeysRequest(Context context, int id, String userKeys) {
		super(context, ApiConfig.STAT_4_9);
		this.id = id;
		this.userKeys = userKeys;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * On a JSONException the stack trace is printed and the payload is returned as filled so far.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("id", id);
			params.put("ukeys", userKeys);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
