/*
 * Wraps one account string in a request under code "17-1"; the payload holds a single "account"
 * entry and validation accepts any value, null included.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class AccountRequest extends BaseRequest {
	String account;

	public AccountRequest(Context context, String account) {
		super(context, "17-1");
		this.account = account;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		// A JSONException from put is only printed, so the caller still gets a payload, possibly
		// empty.
		try {
			params.put("account", account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
