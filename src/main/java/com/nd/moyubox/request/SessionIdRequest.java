/*
 * Sends command "20-8" carrying only the session id "tsid".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class SessionIdRequest extends BaseRequest {

	private String tsid;

	public SessionIdRequest(Context context, String tsid) {
		super(context, "20-8");
		this.tsid = tsid;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();

		try {
			// Any exception from put is printed and the payload is returned without tsid, so the
			// caller still receives a payload.
			params.put("tsid", tsid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	protected void validate() throws ApiException {

	}

}
