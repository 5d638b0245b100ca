/*
 * Takes its code from the constant ApiConfig.STAT_2_3 and carries no parameters; validate never
 * throws and buildParams hands back a fresh, empty JsonPayload on each call.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class EmptyRequest2_3 extends BaseRequest {
	
	public EmptyRequest2_3(Context context) {
		super(context, ApiConfig.STAT_2_3);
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
