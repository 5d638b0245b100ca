/*
 * Asks for one page of items under a parent id using code "13-5". The payload carries "id",
 * "pagesize" and "offset" exactly as given. No range checks are made, so negative or zero values
 * are sent as they are.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdPagedQueryRequest extends BaseRequest {
	int id;
	int pageSize;
	int offset;

	public IdPagedQueryRequest(Context context, int id, int pageSize, int offset) {
		super(context, "13-5");
		this.id = id;
		this.pageSize = pageSize;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // On a JSONException the trace is printed and the partial payload returned.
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
