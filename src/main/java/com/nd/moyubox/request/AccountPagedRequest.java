/*
 * Builds a paged request under code "17-6", sending the caller's offset and page size as "offset"
 * and "pagesize" entries with no range checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class AccountPagedRequest extends BaseRequest {
	private int offset;
	/** 每页的记录条数 */
	private int pageSize;

	public AccountPagedRequest(Context context, int offset, int pageSize) {
		super(context, "17-6");
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		// Any exception from put is printed and swallowed, so the payload returned may hold only
		// the entries put before the failure.
		try {
			params.put("offset", offset);
			params.put("pagesize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
