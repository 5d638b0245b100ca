/*
 * Sends command "14-13" with a single "ukey" string.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UkeyRequest14_13 extends BaseRequest {
	private String ukey;

	public UkeyRequest14_13(Context context, String ukey) {
		super(context, "14-13");
		this.ukey = ukey;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// A JSONException is printed and the payload is returned without the key.
			params.put("ukey", ukey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * This method is empty, so a null or empty ukey is not rejected here.
	 */
	@Override
	protected void validate() throws ApiException {

	}

}
