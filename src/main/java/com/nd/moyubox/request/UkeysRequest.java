/*
 * Sends several ukeys packed into one string under ApiConfig.STAT_2_5. The string goes out unsplit
 * as "ukeys", so its separator format is set by the caller.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UkeysRequest extends BaseRequest {
	private String ukeys;

	public UkeysRequest(Context context,String ukeys) {
		super(context, ApiConfig.STAT_2_5);
		this.ukeys = ukeys;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
        	params.put("ukeys", ukeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
