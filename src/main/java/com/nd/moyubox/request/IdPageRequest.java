/*
 * Sends an id together with a page size and offset under ApiConfig.STAT_ID_PAGE. The constructor
 * stores the three ints, and buildParams writes them as id, pagesize and offset without checking
 * them first.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdPageRequest extends BaseRequest {
	public boolean flag;
	private int id;
	private int pageSize;
	private int offset;
	
	public IdPageRequest(Context context, int id, int pageSize, int offset) {
		super(context, ApiConfig.STAT_ID_PAGE);
		this.id = id;
		this.pageSize = pageSize;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * A JSONException is only printed, so the caller still gets the payload with whichever keys
	 * were put before the failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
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
