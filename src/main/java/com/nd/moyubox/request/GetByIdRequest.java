/*
 * Fetches a record by numeric id under code "20-2"; the payload is a single "id" entry, and any
 * int, including 0 or a negative value, is accepted.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class GetByIdRequest extends BaseRequest {
	int id;

	public GetByIdRequest(Context context, int id) {
		super(context, "20-2");
		this.id = id;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
