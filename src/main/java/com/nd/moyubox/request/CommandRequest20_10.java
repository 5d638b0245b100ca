/*
 * Defines the request for command code "20-10", which carries no parameters of its own.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class CommandRequest20_10 extends BaseRequest {

	public CommandRequest20_10(Context context) {
		super(context, "20-10");
	}

	@Override
	protected JsonPayload buildParams() {
		// Nothing is put into the payload before it is returned.
		JsonPayload params = new JsonPayload();

		return params;
	}

	/**
	 * This method is empty, so no input is checked.
	 */
	@Override
	protected void validate() throws ApiException {

	}

}
