/*
 * Sends an int id and a user-keys string under ApiConfig.STAT_4_10, written as id and ukeys.
 * Nothing is checked before sending, so the caller is responsible for both values.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdUserKeysRequest4_10  extends BaseRequest {
	private int id;
	private String userKeys;
	
	public IdUserKeysRequest4_10(Context context, int id, String userKeys) {
		super(context, ApiConfig.STAT_4_10);
		this.id = id;
		this.userKeys = userKeys;
	}
	
	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * A failing put is only printed; any key after it is skipped and the partial payload is
	 * returned.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("id", id);
			params.put("ukeys", userKeys);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
