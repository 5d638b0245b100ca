/*
 * Sends message id, ukey and status strings under ApiConfig.STAT_2_6 as msgid, ukey and status.
 * All three are passed through exactly as given, and validate never checks them.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class MessageStatusRequest extends BaseRequest {
	private String msgId;
	private String ukey;
	private String status;
	
	public MessageStatusRequest(Context context, String msgId, String ukey, String status) {
		super(context, ApiConfig.STAT_2_6);
		this.msgId = msgId;
		this.ukey = ukey;
		this.status = status;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * Keys are put in order; on a JSONException the trace is printed, and the keys after the
	 * failing one are missing from the returned payload.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("msgid", msgId);
			params.put("ukey", ukey);
			params.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
