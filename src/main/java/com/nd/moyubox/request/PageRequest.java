/*
 * Requests one page under the fixed code "20-3": the page size and offset given to the constructor
 * are sent as pagesize and offset, without any range check.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class PageRequest extends BaseRequest {
	private int pageSize;
	private int offset;
	
	public PageRequest(Context context, int pageSize, int offset) {
		super(context, "20-3");
		this.pageSize = pageSize;
		this.offset = offset;
	}
	
	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * Catches any Exception, prints it, and returns whatever part of the payload was filled before
	 * the failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("pagesize", pageSize);
			params.put("offset", offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
