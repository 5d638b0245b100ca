/*
 * Sends one int tid under the fixed code "14-12": the constructor stores it and buildParams writes
 * it under the key tid.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TidRequest extends BaseRequest {
	private int tid;
	
	public TidRequest(Context context, int tid) {
		super(context, "14-12");
		this.tid = tid;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * A JSONException is printed rather than thrown, which leaves the returned payload without the
	 * tid.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("tid", tid);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
