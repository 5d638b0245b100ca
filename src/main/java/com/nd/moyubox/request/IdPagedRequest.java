/*
 * Requests a page of items belonging to an id under code "13-5". The three ints are copied into
 * "id", "pagesize" and "offset" unchecked, so validation never rejects a value.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdPagedRequest extends BaseRequest {
	int id;
	int pageSize;
	int offset;

	public IdPagedRequest(Context context, int id, int pageSize, int offset) {
		super(context, "13-5");
		this.id = id;
		this.pageSize = pageSize;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // Failures in put are printed, and whatever was put before them is returned.
        try {
        	params.put("id", id);
            params.put("pagesize", pageSize);
            params.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
