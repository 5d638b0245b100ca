/*
 * Requests a page of command "14-4" results for one user key, passing offset and size through.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UkeyPageRequest14_4 extends BaseRequest {
	private String ukey;
	private int offset;
	private int size;

	public UkeyPageRequest14_4(Context context, String ukey, int offset, int size) {
		super(context, "14-4");
		this.ukey = ukey;
		this.offset = offset;
		this.size = size;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// ukey may be any string and offset and size are sent unchanged; a JSONException
			// leaves the payload partly filled, but it is still returned.
			params.put("ukey", ukey);
			params.put("offset", offset);
			params.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * This method is empty, so no input is checked.
	 */
	@Override
	protected void validate() throws ApiException {
	}
}
