/*
 * Sends the fixed code "18-3" with no parameters: validate accepts any state and buildParams
 * returns a new, empty JsonPayload on every call.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class EmptyRequest18 extends BaseRequest {
	
	public EmptyRequest18(Context context) {
		super(context, "18-3");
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
