/*
 * Requests code "13-1" with an empty payload; it needs only a context and does no validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class ThreadListRequest extends BaseRequest {
	public ThreadListRequest(Context context) {
		super(context, "13-1");
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		return params;
	}
}
