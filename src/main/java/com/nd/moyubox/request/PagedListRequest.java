/*
 * Sends four ints under the fixed code "15-3", written as stype, iszoro, pagesize and offset. The
 * keys are put in the same order as the constructor's parameters, and validate accepts any values.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PagedListRequest extends BaseRequest {
	int sType;
	int isZoro;
	int pageSize;
	int offset;
	
	public PagedListRequest(Context context, int sType, int isZoro, int pageSize, int offset) {
		super(context, "15-3");
		this.sType = sType;
		this.isZoro = isZoro;
		this.pageSize = pageSize;
		this.offset = offset;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * On a JSONException the trace is printed; the keys before the failing put stay in the payload
	 * and the rest are missing.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("stype", sType);
			params.put("iszoro", isZoro);
			params.put("pagesize", pageSize);
			params.put("offset", offset);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
