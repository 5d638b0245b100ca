/*
 * Sends command "14-18" with one integer "tid".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TidRequest14_18 extends BaseRequest {
	private int tid;

	public TidRequest14_18(Context context, int tid) {
		super(context, "14-18");
		this.tid = tid;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// tid is sent as given; a JSONException is printed and the empty payload is returned.
			params.put("tid", tid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * There is no range check, so a tid of 0 or a negative tid is sent.
	 */
	@Override
	protected void validate() throws ApiException {
	}
}
