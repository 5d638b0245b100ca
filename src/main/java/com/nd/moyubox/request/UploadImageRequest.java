/*
 * Sends an img string and a subfix string under the fixed code "18-5". Both are placed in the
 * payload exactly as given, and validate checks neither of them.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class UploadImageRequest extends BaseRequest {
	private String img;
	private String subfix;
	
	public UploadImageRequest(Context context, String img, String subfix) {
		super(context, "18-5");
		this.img = img;
		this.subfix = subfix;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * Any Exception thrown by a put is printed, and the payload is returned as filled up to that
	 * point.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("img", img);
			params.put("subfix", subfix);
		} catch (Exception e) { e.printStackTrace(); }
		return params;
	}
}
