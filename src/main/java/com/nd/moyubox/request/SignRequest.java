/*
 * Sends one sign string under the fixed code "14-5": the constructor stores it and buildParams
 * writes it under the key sign, with no validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SignRequest extends BaseRequest {
	private String sign;
	
	public SignRequest(Context context, String sign) {
		super(context, "14-5");
		this.sign = sign;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * A JSONException is printed and swallowed, so the payload is returned even when the put
	 * fails.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("sign", sign);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
