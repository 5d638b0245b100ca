/*
 * Sends a ukey string and an int flag under ApiConfig.STAT_2_7, written as ukey and isrecvtip. The
 * int is sent as given, so the caller chooses its meaning and range.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ReceiveTipRequest extends BaseRequest {	
	private String ukey;
	private int isRecvTip;
	
	public ReceiveTipRequest(Context context, String ukey, int isRecvTip) {
		super(context, ApiConfig.STAT_2_7);
		this.ukey = ukey;
		this.isRecvTip = isRecvTip;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * A JSONException is printed, and the payload is returned with only the keys put before the
	 * failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("ukey", ukey);
			params.put("isrecvtip", isRecvTip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
