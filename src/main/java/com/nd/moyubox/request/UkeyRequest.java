/*
 * Sends a single ukey under ApiConfig.STAT_2_13 as a "ukey" entry, with no validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class UkeyRequest extends BaseRequest {

	private String ukey;

	public UkeyRequest(Context context,String ukey) {
		super(context, ApiConfig.STAT_2_13);
		this.ukey = ukey;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // Catches any Exception, not only JSONException, and still returns the payload.
        try {
        	params.put("ukey", ukey);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return params;
	}
}
