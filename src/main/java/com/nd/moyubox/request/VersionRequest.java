/*
 * Sends an int version under ApiConfig.STAT_1_0. validate rejects -1 with ApiException code 888,
 * while any other value, including 0, passes.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class VersionRequest extends BaseRequest {

	private int version;

	public VersionRequest(Context context,int version) {
		super(context, ApiConfig.STAT_1_0);
		this.version = version;
	}

	@Override
	protected void validate() throws ApiException {
		// For example, new VersionRequest(ctx, -1) fails here; buildParams does no check of its
		// own and would still write -1.
		if (version == -1) {
			throw new ApiException(888, "默认版本号不能为-1！");
		}
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
        	params.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
