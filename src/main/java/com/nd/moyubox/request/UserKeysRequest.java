/*
 * Sends a user-keys string as ukeys. The request code is chosen once, in the constructor, from the
 * app's version code, so the same payload can go to either of two ApiConfig codes.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UserKeysRequest  extends BaseRequest {
	private String userKeys;
	
	/**
	 * The version code selects the code: for example, 16 is above 15 and gives STAT_5_6, while 15
	 * gives STAT_5_4.
	 */
	public UserKeysRequest(Context context, String userKeys) {
		super(context, CommonUtil.getInstance().getVersionCode(context) > 15 ? ApiConfig.STAT_5_6 : ApiConfig.STAT_5_4);
		this.userKeys = userKeys;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("ukeys", userKeys);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
