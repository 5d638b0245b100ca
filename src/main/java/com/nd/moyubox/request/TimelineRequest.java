/*
 * Requests one page of a timeline under the fixed code "20-1", sending pagesize, mintime, tagid
 * and refid. Apart from the int page size, all values are strings and are passed on exactly as
 * given.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class TimelineRequest extends BaseRequest {	
	private int pageSize;
	private String minTime;
	private String tagId;
	private String refId;
	
	public TimelineRequest(Context context, int pageSize, String minTime, String tagId, String refId) {
		super(context, "20-1");
		this.pageSize = pageSize;
		this.minTime = minTime;
		this.tagId = tagId;
		this.refId = refId;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * Catches any Exception, prints it, and returns the payload holding the keys put before the
	 * failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("pagesize", pageSize);
			params.put("mintime", minTime);
			params.put("tagid", tagId);
			params.put("refid", refId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
