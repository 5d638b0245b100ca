/*
 * Requests one article's details under code "14-9", sending only its "tid"; validation rejects no
 * value.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ThreadDetailRequest extends BaseRequest {
	private int tid; // 文章id

	public ThreadDetailRequest(Context context, int tid) {
		super(context, "14-9");
		this.tid = tid;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		// A JSONException is printed, and the payload is returned even if empty.
		try {
			params.put("tid", tid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
