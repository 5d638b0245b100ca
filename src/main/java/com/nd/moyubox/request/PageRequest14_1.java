/*
 * Requests one page of command "14-1" items of a given type, paged by offset and size.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PageRequest14_1 extends BaseRequest {
	private int type;
	private int offset;
	private int size;

	public PageRequest14_1(Context context, int type, int offset, int size) {
		super(context, "14-1");
		this.type = type;
		this.offset = offset;
		this.size = size;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// type, offset and size are sent unchanged; there is no range check, so negative
			// values are sent too.
			params.put("type", type);
			params.put("offset", offset);
			params.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * This method is empty, so no ApiException is raised.
	 */
	@Override
	protected void validate() throws ApiException {
	}
}
