/*
 * Pages through items under code "14-6" with an offset and a size, sent as "offset" and "size". No
 * checks are made, so a zero size or a negative offset is passed on as given.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PagedQueryRequest extends BaseRequest {
	private int offset;
	private int size;

	public PagedQueryRequest(Context context,int offset,int size) {
		super(context, "14-6");
		this.offset = offset;
		this.size = size;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // A failing put is printed and swallowed.
        try {
        	params.put("offset", offset);
            params.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
