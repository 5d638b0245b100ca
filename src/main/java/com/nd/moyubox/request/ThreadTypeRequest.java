/*
 * Queries by an id and a type under code "13-4", copying both ints unchecked into "id" and "type"
 * entries.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ThreadTypeRequest extends BaseRequest {
	int id;
	int type;

	public ThreadTypeRequest(Context context, int id, int type) {
		super(context, "13-4");
		this.id = id;
		this.type = type;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // On failure the trace is printed and the partial payload returned.
        try {
        	params.put("id", id);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
