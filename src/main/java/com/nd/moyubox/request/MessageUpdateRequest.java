/*
 * Sends four strings under ApiConfig.STAT_4_8 as msgid, id, ukey and status. In this request id is
 * a String rather than an int, and it goes into the payload unchanged.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class MessageUpdateRequest extends BaseRequest {
	private String msgId;
	private String id;
	private String ukey;
	private String status;
	
	public MessageUpdateRequest(Context context, String msgId, String id, String ukey, String status) {
		super(context, ApiConfig.STAT_4_8);
		this.msgId = msgId;
		this.id = id;
		this.ukey = ukey;
		this.status = status;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * The four puts run in a fixed order; a JSONException is printed, and the payload is still
	 * returned holding only the keys added before the failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("msgid", msgId);
			params.put("id", id);
			params.put("ukey", ukey);
			params.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
