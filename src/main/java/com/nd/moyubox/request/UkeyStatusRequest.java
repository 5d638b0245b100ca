/*
 * Sends one ukey under ApiConfig.STAT_2_1 as a "ukey" entry; validate accepts anything.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UkeyStatusRequest extends BaseRequest {

	private String ukey;

	public UkeyStatusRequest(Context context,String ukey) {
		super(context, ApiConfig.STAT_2_1);
		this.ukey = ukey;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // A failed put is printed, and the payload is returned possibly empty.
        try {
        	params.put("ukey", ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
