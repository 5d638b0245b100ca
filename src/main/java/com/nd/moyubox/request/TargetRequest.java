/*
 * Sends one target id string under the fixed code "14-17"; buildParams writes it under the key
 * targetid without checking it.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TargetRequest extends BaseRequest {
	String targetId;
	
	public TargetRequest(Context context, String targetId) {
		super(context, "14-17");
		this.targetId = targetId;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * A JSONException is printed and swallowed, so a payload is always returned.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("targetid", targetId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
