/*
 * Sends a marks string and a ukey under ApiConfig.STAT_6_1, the same code and payload shape as
 * MarksRequest. Both strings are copied into "marks" and "ukey" without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class MarksUpdateRequest extends BaseRequest {

	private String marks;
	private String ukey;

	public MarksUpdateRequest(Context context,String marks,String ukey) {
		super(context, ApiConfig.STAT_6_1);
		this.marks = marks;
		this.ukey = ukey;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
        	params.put("marks", marks);
        	params.put("ukey", ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
