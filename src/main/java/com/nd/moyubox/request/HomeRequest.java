/*
 * Request for interface 16-0, the game home screen, which performs no checks and sends an empty
 * JSON payload.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 
 * 游戏主界面接口（16-0）
 * 
 * */
public class HomeRequest extends BaseRequest {

	public HomeRequest(Context context) {
		super(context, "16-0");
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload json = new JsonPayload();
		return json;
	}
}
