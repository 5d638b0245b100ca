/*
 * Pages through a list identified by lkey on ApiConfig.STAT_7_2 by sending lkey, pagesize and
 * offset.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PagedListRequest3 extends BaseRequest {

	String lkey;
	int pageSize;
	int offset;
	
	public PagedListRequest3(Context context, String lkey, int pageSize,
			int offset) {
		super(context, ApiConfig.STAT_7_2);
		this.lkey = lkey;
		this.pageSize = pageSize;
		this.offset = offset;
	}

	/**
	 * Keys are added in the order lkey, pagesize, offset. A failed put is printed and the partly
	 * filled payload is returned. The empty validate does not reject a blank lkey or a negative
	 * offset.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("lkey", lkey);
			params.put("pagesize", pageSize);
			params.put("offset", offset);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void validate() throws ApiException {
	}

}
