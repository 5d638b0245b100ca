/*
 * Defines the request for command code "20-5", which carries no parameters of its own.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class CommandRequest20_5 extends BaseRequest {

	public CommandRequest20_5(Context context) {
		super(context, "20-5");
	}

	@Override
	protected JsonPayload buildParams() {
		// Nothing is put into the payload before it is returned.
		JsonPayload params = new JsonPayload();

		return params;
	}

	/**
	 * This method is empty, so no ApiException is raised.
	 */
	@Override
	protected void validate() throws ApiException {

	}

}
