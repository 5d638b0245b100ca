/*
 * Requests a page under code "14-8" by offset and size, with no validation of either value.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PagedListRequest2 extends BaseRequest {
	private int offset;
	/**
	 * Filled from the constructor's pageSize argument and sent under the key "size", not
	 * "pagesize".
	 */
	private int size;

	public PagedListRequest2(Context context, int offset, int pageSize) {
		super(context, "14-8");
		this.offset = offset;
		this.size = pageSize;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload payload = new JsonPayload();
		// On a JSONException the trace is printed and the partial payload returned.
		try {
			payload.put("offset", offset);
			payload.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payload;
	}

	@Override
	protected void validate() throws ApiException {

	}
}
