/*
 * Requests a page of posts under code "13-2", bounded by a minimum time. minTime is a string sent
 * unparsed as "mintime", so its format is whatever the caller passes; pageSize goes out as
 * "pagesize".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class LatestPostsRequest extends BaseRequest {
	int pageSize;
	String minTime;

	public LatestPostsRequest(Context context,int pageSize,String minTime) {
		super(context, "13-2");
		this.pageSize = pageSize;
		this.minTime = minTime;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
            params.put("pagesize", pageSize);
            params.put("mintime", minTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
