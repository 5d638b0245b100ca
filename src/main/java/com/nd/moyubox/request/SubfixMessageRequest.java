/*
 * Sends three strings under ApiConfig.STAT_8_2, written as subfix, fromtype and msg. Each is
 * passed on unchanged, and validate does not check any of them.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SubfixMessageRequest  extends BaseRequest {
	private String subfix;
	private String fromType;
	private String msg;
	
	public SubfixMessageRequest(Context context, String subfix, String fromType, String msg) {
		super(context, ApiConfig.STAT_8_2);
		this.subfix = subfix;
		this.fromType = fromType;
		this.msg = msg;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * A JSONException is printed, and the payload is returned with the keys put before the
	 * failure, so later fields are missing.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("subfix", subfix);
			params.put("fromtype", fromType);
			params.put("msg", msg);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
